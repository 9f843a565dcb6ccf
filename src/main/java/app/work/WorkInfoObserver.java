package app.work;

import app.stock.ui.Result;

import p.a.p1.c;

import r.i0.e;
import r.i0.r_2;
import r.t.w_2;

import runtime.support.j;

/**
 * Publishes the state of the observed work: empty while enqueued, then success or failure with its output data.
 */
public final class WorkInfoObserver<T> implements w_2 {
    public final c liveData;


    public WorkInfoObserver(c liveData) {
        this.liveData = liveData;
    }

    @Override
    public void a(Object obj) {
        r_2 workInfo = (r_2) obj;
        c target = liveData;
        // A null WorkInfo or null state leaves liveData unchanged.
        r_2.a state = workInfo != null ? workInfo.b_4 : null;
        if (state != null) {
            // Only ordinals 0, 2 and 3 publish a value. Any other state is ignored, so liveData
            // keeps its last value.
            switch (state.ordinal()) {
                case 0:
                    target.setValue(Result.Empty.EMPTY);
                    return;
                case 2:
                    e outputData = workInfo.c;
                    j.e(outputData, "workInfo.outputData");
                    target.setValue(new Result.Success(outputData));
                    return;
                case 3:
                    e outputData1 = workInfo.c;
                    j.e(outputData1, "workInfo.outputData");
                    target.setValue(new Result.Failure(outputData1));
                    return;
            }
        }
        // The result is discarded, so unmatched states have no effect.
        String.valueOf(workInfo != null ? workInfo.b_4 : null);
    }
}
