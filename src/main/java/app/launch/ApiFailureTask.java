/*
 * Coroutine body for a failed API call reported through WorkManager Data. It reads the JSON stored
 * under "response", parses it with Gson into a ResponseHolder, ends the activity's loading state
 * and passes the holder to org error handling. create makes a fresh task bound to the given scope
 * and completion, and both invoke and invokeSuspend run the same steps.
 */
package app.launch;

import kotlin.jvm.internal.Intrinsics;

import androidx.work.Data;

import com.google.gson.Gson;
import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.launch.GSFragmentActivity;

import app.inventory.db.CoroutineDispatch;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.zoho.stocktracker.launch.GSFragmentActivity$onApiCallFailure$1", f = "GSFragmentActivity.kt", l = {}, m = "invokeSuspend")
public final class ApiFailureTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    // Set by create to the scope the task starts in; the steps that follow do not read it.
    public CoroutineScope scope;

    public final Data response;

    public final GSFragmentActivity activity;

    public ApiFailureTask(GSFragmentActivity activity, Data response, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        Unit unit = Unit.INSTANCE;
        Continuation completion = p2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        GSFragmentActivity activity = this.activity;
        Data response = this.response;
        completion.getContext();
        CoroutineScope scope = p1;
        CoroutineDispatch.throwOnFailure(unit);
        String json = response.getString("response");
        // If the key is absent, getString returns null and an empty ResponseHolder is used
        // instead, so the error handling still runs.
        ResponseHolder fold = json != null ? new Gson().fromJson(json, ResponseHolder.class) : new ResponseHolder();
        activity.setLoadingState(false);
        activity.handleOrgError(fold);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object p1, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "completion");
        // Each create call makes a new task that shares the same activity and response, so one
        // instance can be started more than once.
        ApiFailureTask task = new ApiFailureTask(this.activity, this.response, continuation);
        task.scope = (CoroutineScope) p1;
        // The double cast fits the task to the Continuation<Unit> return type.
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineDispatch.throwOnFailure(result);
        String json = this.response.getString("response");
        // As in invoke, a missing "response" value falls back to an empty ResponseHolder.
        ResponseHolder fold = json != null ? new Gson().fromJson(json, ResponseHolder.class) : new ResponseHolder();
        // Loading is switched off before handleOrgError runs, in the same order as the sync
        // callbacks' onResponse.
        this.activity.setLoadingState(false);
        this.activity.handleOrgError(fold);
        return Unit.INSTANCE;
    }
}
