/*
 * Receives the review-info request started by RatingLauncher. On success it launches the review
 * flow on the stored activity and attaches ReviewCompleteListener to record the outcome.
 */
package app.rating;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReviewRequestListener<ResultT> implements OnCompleteListener<ReviewInfo> {
    public final Activity activity;
    public final ReviewManager reviewManager;

    public ReviewRequestListener(ReviewManager reviewManager, Activity activity) {
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        // A failed request does nothing and leaves the rating preferences unchanged, so a later
        // run may try again.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> launchTask = this.reviewManager.launchReviewFlow(this.activity, reviewInfo);
            launchTask.addOnCompleteListener(new ReviewCompleteListener<>(this));
        }
    }
}
