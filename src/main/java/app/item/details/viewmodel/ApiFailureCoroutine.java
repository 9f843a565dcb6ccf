/*
 * Coroutine body that reports a failed API call to the user. It reads a JSON string stored under
 * "response" in a WorkManager Data object and parses it with Gson into a ResponseHolder. That
 * holder's error code and message then go to the view model's item details fragment through
 * showMessage. create and invoke both build a fresh instance bound to the same view model and
 * data, with the new scope attached, before the body runs.
 */
package app.item.details.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.zoho.finance.model.response.ResponseHolder;

import app.fragment.BaseNavFragment;
import app.inventory.db.CoroutineDispatch;

import androidx.work.Data;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.zoho.stocktracker.ui.items.details.ItemDetailsViewModel$onApiCallFailure$1", f = "ItemDetailsViewModel.kt", l = {}, m = "invokeSuspend")
public final class ApiFailureCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final ItemDetailsViewModel viewModel;
    // Data handed over from the failed call; only its "response" key is read.
    public final Data savedState;

    public ApiFailureCoroutine(ItemDetailsViewModel itemDetailsViewModel, Data eVar, Continuation completion) {
        super(2, completion);
        viewModel = itemDetailsViewModel;
        savedState = eVar;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        ApiFailureCoroutine apiFailureCoroutine = new ApiFailureCoroutine(this.viewModel, this.savedState, completion);
        apiFailureCoroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) apiFailureCoroutine;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        ApiFailureCoroutine apiFailureCoroutine = new ApiFailureCoroutine(this.viewModel, this.savedState, (Continuation) completion);
        apiFailureCoroutine.scope = (CoroutineScope) coroutineScope;
        Unit unit = Unit.INSTANCE;
        apiFailureCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the resumed value carries a failure result, before any parsing is done.
        CoroutineDispatch.AppUtils.throwOnFailure(obj);
        ResponseHolder responseHolder;
        String response = savedState.getString("response");
        if (response != null) {
            Object parsed = new Gson().fromJson(response, ResponseHolder.class);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(this,T::class.java)");
            responseHolder = (ResponseHolder) parsed;
        } else {
            responseHolder = new ResponseHolder();
        }
        BaseNavFragment itemDetailsFragment = viewModel.getItemDetailsFragment();
        // When the view model has no fragment attached, nothing is shown and the body just
        // completes.
        if (itemDetailsFragment != null) {
            itemDetailsFragment.showMessage(new Integer(responseHolder.getErrorCode()), responseHolder.getMessage());
        }
        return Unit.INSTANCE;
    }
}
