package com.zoho.stocktracker.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import r.h.a.b_2;
import r.h.a.d;
import r.h.a.e;

public final class CommonWorker extends ListenableWorker {
    public final Context appContext;

    public CommonWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.appContext = context;
    }

    @Override
    public b.d.b.a.a.a<ListenableWorker.a> startWork() {
        // The job is selected by the input key "api_constants"; when the key is missing, the value
        // is 0.
        int actionType = this.f_3.b.b("api_constants", 0);
        d resolver = new CompletionResolver<>(this, actionType);
        // Same steps as CallbackToFutureAdapter.getFuture
        b_2 completer = new b_2<>();
        e future = new e<>(completer);
        // The completer gets its future before the resolver runs, so the coroutine can complete it
        // later.
        completer.b_4 = future;
        completer.a_4 = resolver.getClass();
        try {
            Object tag = resolver.a(completer);
            // Only a non-null result replaces the default tag, which is the resolver's class.
            if (tag != null) {
                completer.a_4 = tag;
            }
        } catch (Exception exception) {
            future.f.j(exception);
        }
        return future;
    }
}
