/*
 * WorkManager worker that reads an action code from the input key api_constants and passes it,
 * with itself, to a CompletionResolver. CallbackToFutureAdapter gives that resolver a completer
 * and returns the future WorkManager waits on, which finishes only once the completer is set.
 */
package com.zoho.stocktracker.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class CommonWorker extends ListenableWorker {
    public final Context appContext;

    public CommonWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.appContext = context;
    }

    @Override
    public ListenableFuture<ListenableWorker.Result> startWork() {
        // A missing key yields 0, which matches no case in WorkerCoroutine.
        int actionType = getInputData().getInt("api_constants", 0);
        CallbackToFutureAdapter.Resolver<ListenableWorker.Result> resolver = new CompletionResolver<>(this, actionType);
        // The resolver starts the coroutine that later completes the future.
        return CallbackToFutureAdapter.getFuture(resolver);
    }
}
