/*
 * Runs CommonWorker once through WorkManager and exposes its progress as a MutableStateFlow of
 * Result. enqueueWork starts the flow at Result.Empty and enqueues a unique request named by
 * workId. It then forwards each WorkInfo update of that request to a WorkInfoObserver, which
 * writes the flow.
 */
package app.work;

import android.content.Context;

import app.stock.ui.Result;

import com.zoho.stocktracker.worker.CommonWorker;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.jvm.internal.Intrinsics;

public final class CommonWorkScheduler {
    public static final CommonWorkScheduler INSTANCE = new CommonWorkScheduler();

    public final MutableStateFlow<Result> enqueueWork(Data inputData, Context mContext, int workId) {
        Intrinsics.checkNotNullParameter(inputData, "inputData");
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Result.Empty emptyState = Result.Empty.INSTANCE;
        MutableStateFlow<Result> liveData = StateFlowKt.MutableStateFlow(emptyState);
        WorkManager workManager = WorkManager.getInstance(mContext);
        Intrinsics.checkNotNullExpressionValue(workManager, "WorkManager.getInstance(mContext)");
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(CommonWorker.class).setInputData(inputData).build();
        // Under ExistingWorkPolicy.KEEP, if unfinished work named String.valueOf(workId), such as
        // "7", already exists, that work keeps running and this new request is not enqueued.
        workManager.enqueueUniqueWork(String.valueOf(workId), ExistingWorkPolicy.KEEP, workRequest);
        // Each WorkInfo update of this request reaches liveData through WorkInfoObserver.
        LiveData<WorkInfo> workStatus = workManager.getWorkInfoByIdLiveData(workRequest.getId());
        final Observer<? super WorkInfo> workInfoObserver = new WorkInfoObserver<>(liveData);
        // observeForever ties the observer to no lifecycle, so the wrapper removes itself once the
        // state is finished (succeeded, failed or cancelled). LiveData requires this call on the
        // main thread, so enqueueWork must run there.
        workStatus.observeForever(new Observer<WorkInfo>() {
            @Override
            public void onChanged(WorkInfo workInfo) {
                workInfoObserver.onChanged(workInfo);
                if (workInfo != null && workInfo.getState().isFinished()) {
                    workStatus.removeObserver(this);
                }
            }
        });
        return liveData;
    }
}
