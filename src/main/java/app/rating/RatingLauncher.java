/*
 * When run, decides whether to prompt for a rating, using the score and times kept in RatingPrefs.
 * Until the don't-show flag is set, it opens targetActivity once the score and the emotion-based
 * cooldowns allow. After that it can only start the Play in-app review flow, which
 * ReviewRequestListener carries on.
 */
package app.rating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import kotlin.jvm.internal.Intrinsics;

public final class RatingLauncher implements Runnable {
    public final Activity activity;
    public final Class targetActivity;

    @Override
    public final void run() {
        RatingPrefs ratingPrefs = RatingPrefs.instance;
        Context applicationContext = this.activity.getApplicationContext();
        boolean dontShowAgain = ratingPrefs.getPrefs(applicationContext).getBoolean(RatingPrefs.KEY_RATING_PROMPT_DONT_SHOW, false);
        boolean cooldownElapsed = true;
        if (!dontShowAgain) {
            // The score must exceed minRatingScore and the 5-day good cooldown must be over; a
            // last emotion of Bad or Okay then adds its own longer check. Example: last emotion
            // Bad and shown 6 days ago, so the 5-day test passes but the 10-day test fails, and
            // nothing opens.
            if (ratingPrefs.shouldShowRatingPrompt(applicationContext, RatingPrefs.goodRatingCooldownDays)) {
                SharedPreferences preferences = ratingPrefs.getPrefs(applicationContext);
                String string = preferences.getString(RatingPrefs.KEY_LAST_RATED_EMOTION, "Good");
                if (string == null) {
                    string = "Good";
                }
                if (Intrinsics.areEqual(string, "Bad")) {
                    cooldownElapsed = ratingPrefs.isCooldownElapsed(applicationContext, RatingPrefs.badRatingCooldownDays);
                } else if (Intrinsics.areEqual(string, "Okay")) {
                    cooldownElapsed = ratingPrefs.isCooldownElapsed(applicationContext, RatingPrefs.okayRatingCooldownDays);
                }
                if (cooldownElapsed) {
                    // Storing the shown time and zeroing the score before opening resets both
                    // gates, so the prompt cannot open again until the score climbs back past the
                    // minimum.
                    ratingPrefs.saveRatingDialogShownTime(applicationContext);
                    ratingPrefs.setRatingScore(0, applicationContext);
                    Intent intent = new Intent(this.activity, this.targetActivity);
                    intent.putExtra("is_from_settings_screen", false);
                    this.activity.startActivity(intent);
                }
            }
        } else if (ratingPrefs.shouldShowRatingPrompt(applicationContext, RatingPrefs.inAppRatingCooldownDays)) {
            if (ratingPrefs.isInAppRatingDialogAllowed(this.activity)) {
                ReviewManager reviewManager = ReviewManagerFactory.create(this.activity.getApplicationContext());
                reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewRequestListener<>(reviewManager, this.activity));
            }
        }
    }

    public RatingLauncher(Activity activity, Class cls) {
        this.activity = activity;
        this.targetActivity = cls;
    }
}
