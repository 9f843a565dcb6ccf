/*
 * Maps WorkManager state changes onto a shared MutableStateFlow of Result, with each update
 * replacing the previous value.
 */
package app.work;

import app.stock.ui.Result;

import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.WorkInfo;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.internal.Intrinsics;

/**
 * Publishes the state of the observed work: empty while enqueued, then success or failure with its output data.
 */
public final class WorkInfoObserver<T> implements Observer<WorkInfo> {
    /**
     * The same flow is returned by CommonWorkScheduler.enqueueWork, so the values written here are
     * what that method's caller observes.
     */
    public final MutableStateFlow liveData;


    public WorkInfoObserver(MutableStateFlow liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onChanged(WorkInfo obj) {
        WorkInfo workInfo = obj;
        MutableStateFlow target = liveData;
        WorkInfo.State state = workInfo != null ? workInfo.getState() : null;
        if (state != null) {
            // Ordinals follow the declaration order of WorkInfo.State: 0 is ENQUEUED, 2 is
            // SUCCEEDED and 3 is FAILED. RUNNING, BLOCKED and CANCELLED, like a null WorkInfo,
            // leave the flow's value unchanged.
            switch (state.ordinal()) {
                case 0:
                    target.setValue(Result.Empty.INSTANCE);
                    return;
                case 2:
                    // WorkManager reports an empty Data rather than null when the worker set no
                    // output, so Success always carries a Data object.
                    Data outputData = workInfo.getOutputData();
                    Intrinsics.checkNotNullExpressionValue(outputData, "workInfo.outputData");
                    target.setValue(new Result.Success(outputData));
                    return;
                case 3:
                    Data outputData1 = workInfo.getOutputData();
                    Intrinsics.checkNotNullExpressionValue(outputData1, "workInfo.outputData");
                    target.setValue(new Result.Failure(outputData1));
                    return;
            }
        }
        String.valueOf(workInfo != null ? workInfo.getState() : null);
    }
}
