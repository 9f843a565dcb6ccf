/*
 * Background WorkManager job whose result arrives asynchronously. startWork returns a future from
 * CallbackToFutureAdapter, and the outcome comes later through the ResponseCallback methods.
 * onSuccess completes the future with Result.b_2 and onFailure completes it with Result.c_2.
 * Neither callback reads the response data, code or tag.
 */
package com.zoho.stocktracker.worker;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import callbacks.ResponseCallback;

import com.google.common.util.concurrent.ListenableFuture;
import com.zoho.finance.model.response.ResponseHolder;

import tasks.WorkCompleterAction;

public final class WebAnalyticsIReferrerWorker extends ListenableWorker implements ResponseCallback {
    public final Context context;

    /**
     * Completer for the future returned by startWork; both callbacks dereference it, so it must be
     * set before either one runs.
     */
    public CallbackToFutureAdapter.Completer<ListenableWorker.Result> mListenableWorker;

    public WebAnalyticsIReferrerWorker(Context mContext, WorkerParameters workerParams) {
        super(mContext, workerParams);
        this.context = mContext;
    }

    @Override
    public final ListenableFuture<ListenableWorker.Result> startWork() {
        // The result is set through mListenableWorker in the response callbacks
        return CallbackToFutureAdapter.getFuture(new WorkCompleterAction(0, this));
    }

    @Override
    public final void onSuccess(Integer num, ResponseHolder responseHolder, String requestTag) {
        this.mListenableWorker.set(new ListenableWorker.Result.b_2());
    }

    @Override
    public final void onFailure(Integer num, ResponseHolder responseHolder) {
        this.mListenableWorker.set(new ListenableWorker.Result.c_2());
    }
}
