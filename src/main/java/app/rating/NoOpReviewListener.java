/*
 * Completion listener that ignores the finished task. It keeps no state, so its single static
 * instance can be shared.
 */
package app.rating;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class NoOpReviewListener<ResultT> implements OnCompleteListener<Void> {
    public static final NoOpReviewListener instance = new NoOpReviewListener<>();

    @Override
    public final void onComplete(Task<Void> task) {
    }
}
