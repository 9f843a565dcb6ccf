/*
 * When run, reveals the rating screen's dim mask and shifts emphasis between its two reaction
 * labels. The mask is made visible and faded from alpha 0 to 0.7. Then the good label's scaleX and
 * scaleY are passed to RatingActivity.animateOvershoot with 0.5, and the bad label's with 1.5.
 */
package app.rating;

import android.view.View;
import android.animation.ObjectAnimator;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.zoho.stocktracker.R;

public final class MaskRevealRunnable implements Runnable {
    public final RatingActivity activity;

    @Override
    public final void run() {
        LinearLayout linearLayout = (LinearLayout) this.activity.findCachedView(R.id.mask_layout);
        // Visibility is set before the fade starts, so the alpha animation is seen from its first
        // frame.
        linearLayout.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat((LinearLayout) this.activity.findCachedView(R.id.mask_layout), "alpha", 0.0f, 0.7f).start();
        RatingActivity ratingActivity = this.activity;
        RatingActivity.animateOvershoot(ratingActivity, (AppCompatTextView) ratingActivity.findCachedView(R.id.good_text_tv), "scaleX", 0.5f);
        RatingActivity ratingActivity2 = this.activity;
        RatingActivity.animateOvershoot(ratingActivity2, (AppCompatTextView) ratingActivity2.findCachedView(R.id.good_text_tv), "scaleY", 0.5f);
        RatingActivity ratingActivity3 = this.activity;
        RatingActivity.animateOvershoot(ratingActivity3, (AppCompatTextView) ratingActivity3.findCachedView(R.id.bad_text_tv), "scaleX", 1.5f);
        RatingActivity ratingActivity4 = this.activity;
        RatingActivity.animateOvershoot(ratingActivity4, (AppCompatTextView) ratingActivity4.findCachedView(R.id.bad_text_tv), "scaleY", 1.5f);
    }

    public MaskRevealRunnable(RatingActivity ratingActivity) {
        this.activity = ratingActivity;
    }
}
