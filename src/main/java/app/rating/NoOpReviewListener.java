package app.rating;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * Shared listener that ignores the result of the review task.
 */
public final class NoOpReviewListener<ResultT> implements OnCompleteListener<Void> {
    public static final NoOpReviewListener instance = new NoOpReviewListener<>();

    @Override
    public final void onComplete(Task<Void> task) {
    }
}
