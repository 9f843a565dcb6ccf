/*
 * Bridges CallbackToFutureAdapter to a coroutine. When a completer is attached, the resolver
 * launches a WorkerCoroutine on the IO dispatcher, carrying this resolver, with the worker and its
 * action code, and the completer.
 */
package com.zoho.stocktracker.worker;

import androidx.work.ListenableWorker;

import app.inventory.db.AppUtils;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlinx.coroutines.Dispatchers;

public final class CompletionResolver<T> implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    public final int actionType;
    public final CommonWorker worker;

    public CompletionResolver(CommonWorker commonWorker, int actionType) {
        this.worker = commonWorker;
        this.actionType = actionType;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        // The launched job is returned as the resolver's tag, which CallbackToFutureAdapter uses
        // only to describe the future.
        return AppUtils.launch(AppUtils.createScope(Dispatchers.getIO()), null, null, new WorkerCoroutine(this, completer, null), 3, null);
    }
}
