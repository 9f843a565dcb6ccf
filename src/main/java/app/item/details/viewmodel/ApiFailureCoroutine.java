package app.item.details.viewmodel;

import com.google.gson.Gson;
import com.zoho.finance.model.response.ResponseHolder;

import app.fragment.BaseNavFragment;
import app.inventory.db.CoroutineDispatch;

import p.a.z;

import s.k.a.p_2;

/**
 * Reports a failed API call to the details fragment as a message.
 */
@s.h.j.a.e(c = "com.zoho.stocktracker.ui.items.details.ItemDetailsViewModel$onApiCallFailure$1", f = "ItemDetailsViewModel.kt", l = {}, m = "invokeSuspend")
public final class ApiFailureCoroutine extends s.h.j.a.h implements p_2<z, s.h.d<? super s.f>, Object> {
    public z scope;
    public final ItemDetailsViewModel viewModel;
    public final r.i0.e savedState;

    public ApiFailureCoroutine(ItemDetailsViewModel itemDetailsViewModel, r.i0.e eVar, s.h.d completion) {
        super(2, completion);
        viewModel = itemDetailsViewModel;
        savedState = eVar;
    }

    @Override
    public final s.h.d<s.f> f(Object obj, s.h.d<?> completion) {
        s.k.b.j.f(completion, "completion");
        ApiFailureCoroutine apiFailureCoroutine = new ApiFailureCoroutine(this.viewModel, this.savedState, completion);
        apiFailureCoroutine.scope = (z) obj;
        return (s.h.d<s.f>) (s.h.d) apiFailureCoroutine;
    }

    @Override
    public final Object b(z coroutineScope, s.h.d<? super s.f> completion) {
        ApiFailureCoroutine apiFailureCoroutine = new ApiFailureCoroutine(this.viewModel, this.savedState, completion);
        apiFailureCoroutine.scope = coroutineScope;
        s.f unit = s.f.a;
        apiFailureCoroutine.h(unit);
        return unit;
    }

    @Override
    public final Object h(Object obj) {
        CoroutineDispatch.AppUtils.throwOnFailure(obj);
        ResponseHolder responseHolder;
        // A stored "response" value, when present, is parsed from JSON into a ResponseHolder.
        String response = savedState.c("response");
        if (response != null) {
            // Malformed JSON makes Gson throw here, so no message is shown.
            Object parsed = new Gson().fromJson(response, ResponseHolder.class);
            s.k.b.j.e(parsed, "Gson().fromJson(this,T::class.java)");
            responseHolder = (ResponseHolder) parsed;
        } else {
            // With no stored response, an empty ResponseHolder still lets a message be shown with
            // its default code and text.
            responseHolder = new ResponseHolder();
        }
        BaseNavFragment itemDetailsFragment = viewModel.itemDetailsFragment;
        // When the fragment reference is null, the failure is dropped without notice.
        if (itemDetailsFragment != null) {
            itemDetailsFragment.showMessage(new Integer(responseHolder.getErrorCode()), responseHolder.getMessage());
        }
        return s.f.a;
    }
}
