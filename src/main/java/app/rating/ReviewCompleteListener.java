/*
 * Records that the in-app review flow finished, whether or not its task succeeded. It zeroes the
 * score, stores the current time as the last shown time and sets the don't-show flag. With that
 * flag set, RatingLauncher only considers the in-app review again, after the 30-day cooldown and
 * once a new score passes the minimum.
 */
package app.rating;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReviewCompleteListener<ResultT> implements OnCompleteListener<Void> {
    public final ReviewRequestListener flow;

    public ReviewCompleteListener(ReviewRequestListener reviewRequestListener) {
        this.flow = reviewRequestListener;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        Context applicationContext = this.flow.activity.getApplicationContext();
        // These writes go straight to the UserPrefs file using the RatingPrefs keys, so the file
        // name must match the one in RatingPrefs.getPrefs.
        SharedPreferences.Editor scoreEditor = applicationContext.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit();
        scoreEditor.putInt(RatingPrefs.KEY_RATING_SCORE, 0);
        scoreEditor.apply();
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor shownTimeEditor = sharedPreferences.edit();
        shownTimeEditor.putLong(RatingPrefs.KEY_LAST_RATING_SCORE_SET_TIME, System.currentTimeMillis());
        shownTimeEditor.apply();
        SharedPreferences.Editor dontShowEditor = applicationContext.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit();
        dontShowEditor.putBoolean(RatingPrefs.KEY_RATING_PROMPT_DONT_SHOW, true);
        dontShowEditor.apply();
    }
}
