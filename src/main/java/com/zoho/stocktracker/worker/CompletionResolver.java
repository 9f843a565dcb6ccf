package com.zoho.stocktracker.worker;

import androidx.work.ListenableWorker;

import app.inventory.db.AppUtils;

import p.a.f0;

import r.h.a.b_2;
import r.h.a.d;

public final class CompletionResolver<T> implements d<ListenableWorker.a> {
    public final int actionType;
    public final CommonWorker worker;

    public CompletionResolver(CommonWorker commonWorker, int actionType) {
        this.worker = commonWorker;
        this.actionType = actionType;
    }

    @Override
    public final Object a(b_2<ListenableWorker.a> completer) {
        return AppUtils.launch(AppUtils.createScope(f0.b), null, null, new WorkerCoroutine(this, completer, null), 3, null);
    }
}
