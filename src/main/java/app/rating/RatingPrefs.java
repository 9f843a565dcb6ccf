/*
 * Keeps the rating prompt state in the private UserPrefs preferences: a score raised in steps, the
 * time the prompt was last shown, the last chosen emotion and a don't-show flag. Callers combine
 * the score gate with the day-based cooldown checks to decide when to prompt. The cooldown lengths
 * and the minimum score are mutable statics shared by the whole process.
 */
package app.rating;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class RatingPrefs {
    public static final String KEY_LAST_RATED_EMOTION = "last_rated_emotion";
    public static final String KEY_LAST_RATING_SCORE_SET_TIME = "rating_dialog_shown_time";
    public static final String KEY_RATING_PROMPT_DONT_SHOW = "app_rate_dont_show_again";
    public static final String KEY_RATING_SCORE = "current_rating_score";
    public static final RatingPrefs instance = new RatingPrefs();

    public static RatingPrefs getInstance() {
        return instance;
    }
    /**
     * Cooldown lengths in days and the score threshold. Because they are non-final statics, any
     * change affects every later check.
     */
    public static int inAppRatingCooldownDays = 30;
    public static int okayRatingCooldownDays = 7;
    public static int goodRatingCooldownDays = 5;
    public static int badRatingCooldownDays = 10;
    public static int minRatingScore = 30;

    public final void addRatingScore(int amount, Context context) {
        SharedPreferences prefs = getPrefs(context);
        int currentScore = prefs.getInt(KEY_RATING_SCORE, 0);
        // Adding stops once the score passes the minimum. With steps of one, 30 becomes 31 and
        // then stays there, which is just enough for shouldShowRatingPrompt.
        if (currentScore <= minRatingScore) {
            setRatingScore(currentScore + amount, context);
        }
    }

    /** One step of the score: what a synced record adds. */
    public final void incrementRatingScore(Context context) {
        addRatingScore(1, context);
    }

    public final boolean shouldShowRatingPrompt(Context context, int cooldownDays) {
        // The score must be strictly above minRatingScore, so 31 or more with the default of 30,
        // before the cooldown is consulted at all.
        return getPrefs(context).getInt(KEY_RATING_SCORE, 0) > minRatingScore ? isCooldownElapsed(context, cooldownDays) : false;
    }

    public final SharedPreferences getPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    // A non-positive cooldown or a missing shown time counts as elapsed.
    public final boolean isCooldownElapsed(Context context, int cooldownDays) {
        long shownTime = getPrefs(context).getLong(KEY_LAST_RATING_SCORE_SET_TIME, -1L);
        // A 5-day cooldown is 5 × 86,400,000 = 432,000,000 ms, and the L suffix keeps the product
        // in long arithmetic. The prompt is due when the stored time is older than now minus that
        // span.
        return cooldownDays <= 0 || shownTime <= 0L || shownTime < System.currentTimeMillis() - cooldownDays * 86400000L;
    }

    // The in-app review flow is only offered to Play Store installs.
    public final boolean isInAppRatingDialogAllowed(Context context) {
        return Intrinsics.areEqual(context.getPackageManager().getInstallerPackageName(context.getPackageName()), "com.android.vending");
    }

    public final void setRatingScore(int score, Context context) {
        // Opens the same UserPrefs file as getPrefs. apply updates memory at once and writes to
        // disk in the background.
        SharedPreferences.Editor editor = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_RATING_SCORE, score);
        editor.apply();
    }

    public final void increaseRatingScore(Context context) {
        addRatingScore(1, context);
    }

    public final void saveRatingDialogShownTime(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(KEY_LAST_RATING_SCORE_SET_TIME, System.currentTimeMillis());
        editor.apply();
    }
}
