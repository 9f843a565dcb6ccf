/*
 * Runs a rating prompt in three screens: an emotions screen whose Good, Okay and Bad choices lead
 * either to a store-rating screen or to a feedback screen. The three screens are LinearLayouts in
 * one content view, switched by visibility. onClick dispatches clicks for every view registered in
 * onCreate, reporting steps through RatingCoupler.trackEvent and writing keys to the "UserPrefs"
 * shared preferences. The showingRating and showingFeedback flags and the send button's tag (the
 * Okay, Bad or Good string) record which screen and emotion are active; onBackPressed reads the
 * flags, and onSaveInstanceState and onCreate carry flags and tag across recreation. Typefaces,
 * app name, feedback delivery, analytics and error logging come from mRatingCoupler, which must be
 * assigned before onCreate first reads it, or the lateinit access throws.
 */
package app.rating

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.edit
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.material.chip.ChipGroup
import com.zoho.stocktracker.R
import androidx.appcompat.app.AppCompatActivity

open class RatingActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Supplies typefaces, app name, feedback sending, event tracking and error logging; onCreate
     * reads it before any click, so it must be set by then.
     */
    lateinit var mRatingCoupler: RatingCoupler
    /**
     * True while the feedback layout is shown; onBackPressed, onSaveInstanceState (as
     * "isBadOption") and onCreate's restore depend on it.
     */
    var showingFeedback = false
    /**
     * True while the rating layout is shown; saved as "isGoodOption", and checked before
     * showingFeedback wherever both are read.
     */
    var showingRating = false

    // Animates the given property from startValue back to 1 with an overshoot.
    fun animateView(view: View, propertyName: String, startValue: Float) {
        val animator = ObjectAnimator.ofFloat(view, propertyName, startValue, 1f).setDuration(500)
        animator.interpolator = OvershootInterpolator()
        animator.start()
    }

    /**
     * Maps the checked chip to a label; with no chip checked, or any chip other than the two named
     * ones, the result is "Need Help".
     */
    fun getFeedbackType(): String {
        val chipGroup = findViewById<ChipGroup>(R.id.feedback_type_chip_group)
        return when (chipGroup.checkedChipId) {
            R.id.others_chip -> "Others"
            R.id.lack_feature_chip -> "Lack Feature"
            else -> "Need Help"
        }
    }

    override fun finish() {
        super.finish()
        // Called right after super.finish() so the transition override applies to this exit; every
        // finish() in the class passes through here.
        overridePendingTransition(-1, -1)
    }

    override fun onBackPressed() {
        // Back steps out of the rating or feedback layout to the emotions layout and clears its
        // flag; only from the emotions layout does back reach the default handling. If both flags
        // were set, only showingRating is cleared on the first press.
        when {
            showingRating -> {
                showingRating = false
                findViewById<LinearLayout>(R.id.emotions_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.rating_layout).visibility = View.GONE
            }
            showingFeedback -> {
                showingFeedback = false
                findViewById<LinearLayout>(R.id.emotions_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.feedback_layout).visibility = View.GONE
            }
            else -> super.onBackPressed()
        }
    }

    override fun onClick(view: View) {
        // Views registered in onCreate but not matched here, such as the container, fall into the
        // empty else branch and do nothing.
        when (view.id) {
            R.id.not_now -> {
                mRatingCoupler.trackEvent(6)
                finish()
            }

            R.id.good_text_tv -> {
                // The emotion is stored on every tap, even when showingRating is already true and
                // the rest of this branch is skipped.
                getSharedPreferences("UserPrefs", MODE_PRIVATE)
                    .edit()
                    .putString("last_rated_emotion", "Good")
                    .apply()

                if (!showingRating) {
                    mRatingCoupler.trackEvent(1)
                    val installerPackageName = packageManager.getInstallerPackageName(packageName)
                    // The in-app review is tried only for Play installs where the extra is
                    // explicitly false; a missing extra or null intent yields true, so, for
                    // example, opening from settings goes straight to the rating layout.
                    if (installerPackageName == "com.android.vending" && !(intent?.getBooleanExtra("is_from_settings_screen", true) ?: true)) {
                        val reviewManager = ReviewManagerFactory.create(applicationContext)
                        val reviewRequest = reviewManager.requestReviewFlow()
                        // The review request completes asynchronously; success launches the review
                        // flow and finishes at once without waiting for its result, while failure
                        // falls back to the same rating layout as the non-Play path.
                        reviewRequest.addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                val reviewInfo = task.result
                                reviewManager.launchReviewFlow(this@RatingActivity, reviewInfo).addOnCompleteListener(NoOpReviewListener.instance)
                                mRatingCoupler.trackEvent(11)
                                // The don't-show-again flag is stored as soon as the review flow
                                // is launched, before its outcome is known.
                                this@RatingActivity.getSharedPreferences("UserPrefs", MODE_PRIVATE).edit { putBoolean("app_rate_dont_show_again", true) }
                                finish()
                            } else {
                                mRatingCoupler.trackEvent(12)
                                findViewById<LinearLayout>(R.id.emotions_layout).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.rating_layout).visibility = View.VISIBLE
                                showingRating = true
                            }
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.emotions_layout).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.rating_layout).visibility = View.VISIBLE
                        showingRating = true
                    }
                }
            }
            R.id.okay_text_tv, R.id.bad_text_tv -> {
                // A second tap on Okay or Bad while feedback is shown is ignored, so the tag set
                // on the first tap stays.
                if (!showingFeedback) {
                    if (view.id == R.id.bad_text_tv) {
                        getSharedPreferences("UserPrefs", MODE_PRIVATE)
                            .edit()
                            .putString("last_rated_emotion", "Bad")
                            .apply()
                        mRatingCoupler.trackEvent(2)
                        findViewById<TextView>(R.id.feedback_sad_text_tv)?.text = getString(R.string.zohofinance_rating_bad_rating_header_text, mRatingCoupler.getAppName())
                        findViewById<EditText>(R.id.feedback_et)?.hint = getString(R.string.zohofinance_send_bad_feedback_hint_text)
                        // The send button's tag holds the chosen emotion string; send, close and
                        // save-state all read it back from here.
                        findViewById<TextView>(R.id.send_feedback_btn).tag = getString(R.string.zohofinance_rating_bad)
                        // The feedback-type chips are shown only for Bad; Okay hides them, and
                        // getFeedbackType is appended to the message only when the tag is Bad.
                        findViewById<ChipGroup>(R.id.feedback_type_chip_group)?.visibility = View.VISIBLE
                    } else {
                        getSharedPreferences("UserPrefs", MODE_PRIVATE)
                            .edit()
                            .putString("last_rated_emotion", "Okay")
                            .apply()
                        mRatingCoupler.trackEvent(3)
                        findViewById<TextView>(R.id.feedback_sad_text_tv)?.text = getString(R.string.zohofinance_rating_okay_rating_header_text)
                        findViewById<EditText>(R.id.feedback_et)?.hint = getString(R.string.zohofinance_send_okay_feedback_hint_text)
                        findViewById<TextView>(R.id.send_feedback_btn).tag = getString(R.string.zohofinance_rating_okay)
                        findViewById<ChipGroup>(R.id.feedback_type_chip_group)?.visibility = View.GONE
                    }
                    findViewById<LinearLayout>(R.id.emotions_layout).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.feedback_layout).visibility = View.VISIBLE
                    showingFeedback = true
                }
            }
            R.id.dont_ask -> {
                mRatingCoupler.trackEvent(5)
                this.getSharedPreferences("UserPrefs", MODE_PRIVATE).edit { putBoolean("app_rate_dont_show_again", true) }
                finish()
            }
            R.id.write_to_us -> {
                mRatingCoupler.trackEvent(8)
                // showingRating is cleared and showingFeedback is set, so back from this feedback
                // screen returns to the emotions layout.
                showingRating = false
                showingFeedback = true
                findViewById<LinearLayout>(R.id.emotions_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.rating_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.feedback_layout).visibility = View.VISIBLE
                // Tagging Good makes the send branch report event 9 with a feedback type and label
                // the message "Good", and makes close_option2 report Bad, since it only tests for
                // Okay.
                findViewById<TextView>(R.id.send_feedback_btn).tag = getString(R.string.zohofinance_rating_good)
            }
            R.id.send_feedback_btn -> {
                val feedbackBtn = findViewById<TextView>(R.id.send_feedback_btn)
                val tag = feedbackBtn?.tag?.toString() ?: ""
                // Okay feedback is tracked without attributes; Bad and Good both attach the chip
                // label, even when the chip group is hidden.
                if (tag == getString(R.string.zohofinance_rating_okay)) {
                    mRatingCoupler.trackEvent(10)
                } else {
                    val attributes = hashMapOf<String, String>("Feedback Type" to getFeedbackType())
                    mRatingCoupler.trackEvent(9, attributes)
                }
                // The whole container is hidden and the keyboard dismissed before sending; this
                // branch does not call finish().
                findViewById<RelativeLayout>(R.id.container).visibility = View.GONE
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(findViewById<EditText>(R.id.feedback_et)?.windowToken, 0)
                // Builds the message, e.g. text "crash" with a Bad tag and the lack-feature chip
                // gives "crash\n\n\n<info>\n<rating> - Bad\n<type> - Lack Feature\n"; a null
                // EditText text becomes the literal "null".
                val sb = StringBuilder("${findViewById<EditText>(R.id.feedback_et)?.text}\n\n\n")
                sb.append(getString(R.string.zohofinance_feedback_additional_info)).append("\n")
                sb.append(getString(R.string.zohofinance_rating)).append(" - ")
                val currentFeedbackBtn = findViewById<TextView>(R.id.send_feedback_btn)
                val currentTag = currentFeedbackBtn?.tag?.toString() ?: ""
                sb.append(
                    when (currentTag) {
                        getString(R.string.zohofinance_rating_okay) -> "Okay"
                        getString(R.string.zohofinance_rating_bad) -> "Bad"
                        else -> "Good"
                    }
                ).append("\n")
                feedbackBtn?.let {
                    if (it.tag?.toString() == getString(R.string.zohofinance_rating_bad)) {
                        sb.append(getString(R.string.zohofinance_feedback_type)).append(" - ").append(getFeedbackType()).append("\n")
                    }
                }
                mRatingCoupler.sendFeedback(sb.toString())
            }
            R.id.rate_us_btn -> {
                // The don't-show-again flag is stored before the store is opened, so it stays set
                // even when startActivity fails.
                getSharedPreferences("UserPrefs", MODE_PRIVATE).edit { putBoolean("app_rate_dont_show_again", true) }
                val installerPackageName = packageManager.getInstallerPackageName(packageName)
                val hashMap = hashMapOf<String, String>()
                // The installer attribute is added only for a non-blank installer name; a null or
                // blank one sends an empty map.
                if (installerPackageName?.isNotBlank() == true) {
                    hashMap["installer"] = installerPackageName
                }
                mRatingCoupler.trackEvent(7, hashMap)
                val intent = Intent("android.intent.action.VIEW")
                val packageNameInstaller = packageManager.getInstallerPackageName(packageName)
                val uriString = when {
                    !TextUtils.isEmpty(packageNameInstaller) ->
                        when {
                            packageNameInstaller == "com.amazon.venezia" -> "amzn://apps/android?p="
                            packageNameInstaller == "com.sec.android.app.samsungapps" || packageNameInstaller == "com.sec.knox.containeragent" -> "samsungapps://ProductDetail/"
                            packageNameInstaller == "com.huawei.appmarket" -> "appmarket://details?id="
                            packageNameInstaller == "com.android.vending" -> "http://play.google.com/store/apps/details?id="
                            else -> "market://details?id="
                        }
                    else -> "market://details?id="
                }
                intent.data = Uri.parse(StringBuilder(uriString).append(packageName).toString())
                // Only for Play is the intent pinned to the installer's package, so that web URI
                // opens in the Play app rather than any handler.
                if (!TextUtils.isEmpty(installerPackageName) && installerPackageName == "com.android.vending") {
                    intent.setPackage(installerPackageName)
                }
                // If no activity can handle the intent, startActivity throws; the user gets a
                // toast, the exception goes to logError, and the activity still finishes.
                try {
                    startActivity(intent)
                } catch (exception: Exception) {
                    Toast.makeText(this@RatingActivity, getString(R.string.no_market_expception), Toast.LENGTH_SHORT).show()
                    mRatingCoupler.logError(exception)
                }
                finish()
            }
            R.id.close_option1, R.id.close_option2 -> {
                val attributes = hashMapOf<String, String>()
                // close_option1 reports Good; close_option2 reports Okay only for an Okay tag, and
                // Bad for any other tag, including Good and empty.
                if (view.id == R.id.close_option1) {
                    attributes["Rate_Emotion"] = getString(R.string.zohofinance_rating_good)
                } else {
                    val feedbackBtnTag = findViewById<TextView>(R.id.send_feedback_btn)?.tag?.toString() ?: ""
                    if (feedbackBtnTag == getString(R.string.zohofinance_rating_okay)) {
                        attributes["Rate_Emotion"] = getString(R.string.zohofinance_rating_okay)
                    } else {
                        attributes["Rate_Emotion"] = getString(R.string.zohofinance_rating_bad)
                    }
                }
                mRatingCoupler.trackEvent(4, attributes)
                finish()
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.rating_layout)
        // Both typeface lookups run before any click, so mRatingCoupler must already be assigned
        // here.
        val bodyTypeface = mRatingCoupler.getBodyTypeface()
        findViewById<TextView>(R.id.emotions_title_tv)?.typeface = bodyTypeface
        findViewById<TextView>(R.id.dont_ask)?.typeface = bodyTypeface
        findViewById<TextView>(R.id.write_to_us)?.typeface = bodyTypeface
        findViewById<TextView>(R.id.rate_us_btn)?.typeface = bodyTypeface
        findViewById<TextView>(R.id.feedback_sad_text_tv)?.typeface = bodyTypeface
        findViewById<EditText>(R.id.feedback_et)?.typeface = bodyTypeface
        findViewById<TextView>(R.id.send_feedback_btn)?.typeface = bodyTypeface
        findViewById<TextView>(R.id.rate_us_text_tv)?.typeface = bodyTypeface
        val titleTypeface = mRatingCoupler.getTitleTypeface()
        findViewById<AppCompatTextView>(R.id.bad_text_tv)?.typeface = titleTypeface
        findViewById<AppCompatTextView>(R.id.good_text_tv)?.typeface = titleTypeface
        findViewById<AppCompatTextView>(R.id.okay_text_tv)?.typeface = titleTypeface
        findViewById<TextView>(R.id.not_now)?.typeface = titleTypeface
        findViewById<TextView>(R.id.feedback_sad_text_header_tv)?.typeface = titleTypeface
        findViewById<TextView>(R.id.rate_us_header_tv)?.typeface = titleTypeface
        val spannableString = SpannableStringBuilder().append(getString(R.string.zohofinance_rating_good_header_text)).append(" ")
            .apply { append(mRatingCoupler.getAppName(), StyleSpan(1), 17) }.append("?")
        findViewById<TextView>(R.id.emotions_title_tv)?.text = spannableString
        intent?.let {
            // The extra defaults to true, so the rate-later options stay hidden unless the caller
            // passes false explicitly.
            if (it.getBooleanExtra("is_from_settings_screen", true)) {
                findViewById<LinearLayout>(R.id.rate_later_layout)?.visibility = View.GONE
            }
        }
        findViewById<AppCompatTextView>(R.id.good_text_tv).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.bad_text_tv).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.okay_text_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.dont_ask).setOnClickListener(this)
        findViewById<TextView>(R.id.not_now).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.container).setOnClickListener(this)
        findViewById<TextView>(R.id.rate_us_btn).setOnClickListener(this)
        findViewById<TextView>(R.id.write_to_us).setOnClickListener(this)
        findViewById<TextView>(R.id.send_feedback_btn).setOnClickListener(this)
        findViewById<ImageView>(R.id.close_option1).setOnClickListener(this)
        findViewById<ImageView>(R.id.close_option2).setOnClickListener(this)
        // The runnable runs 100 ms after onCreate, after the listeners and the starting scales
        // below are set.
        Handler().postDelayed(MaskRevealRunnable(this), 100)
        findViewById<AppCompatTextView>(R.id.good_text_tv).apply {
            // Good starts at half scale and Bad at one and a half; nothing in this class returns
            // them to 1 except an animateView call on scaleX or scaleY.
            scaleX = 0.5f
            scaleY = 0.5f
        }
        findViewById<AppCompatTextView>(R.id.bad_text_tv).apply {
            scaleX = 1.5f
            scaleY = 1.5f
        }
        // Rebuilds whichever screen was showing. showingRating wins if both flags are set, and any
        // saved tag other than Okay or Good, including "", restores the Bad layout.
        savedInstanceState?.let {
            showingFeedback = it.getBoolean("isBadOption")
            showingRating = it.getBoolean("isGoodOption")
            val emotionsTag = it.getString("emotionsTag", "")
            if (showingRating) {
                findViewById<LinearLayout>(R.id.emotions_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.rating_layout).visibility = View.VISIBLE
            } else if (showingFeedback) {
                // The saved tag decides which feedback variant to rebuild; Good only restores the
                // tag, leaving the header, hint and chips as the layout defines them.
                if (emotionsTag == getString(R.string.zohofinance_rating_okay)) {
                    findViewById<TextView>(R.id.feedback_sad_text_tv)?.text = getString(R.string.zohofinance_rating_okay_rating_header_text)
                    findViewById<EditText>(R.id.feedback_et)?.hint = getString(R.string.zohofinance_send_okay_feedback_hint_text)
                    findViewById<TextView>(R.id.send_feedback_btn).tag = getString(R.string.zohofinance_rating_okay)
                    findViewById<ChipGroup>(R.id.feedback_type_chip_group)?.visibility = View.GONE
                } else if (emotionsTag == getString(R.string.zohofinance_rating_good)) {
                    findViewById<TextView>(R.id.send_feedback_btn).tag = getString(R.string.zohofinance_rating_good)
                } else {
                    findViewById<TextView>(R.id.feedback_sad_text_tv)?.text = getString(R.string.zohofinance_rating_bad_rating_header_text, mRatingCoupler.getAppName())
                    findViewById<EditText>(R.id.feedback_et)?.hint = getString(R.string.zohofinance_send_bad_feedback_hint_text)
                    findViewById<TextView>(R.id.send_feedback_btn).tag = getString(R.string.zohofinance_rating_bad)
                    findViewById<ChipGroup>(R.id.feedback_type_chip_group)?.visibility = View.VISIBLE
                }
                findViewById<LinearLayout>(R.id.emotions_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.feedback_layout).visibility = View.VISIBLE
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The key names are swapped relative to the screens: "isBadOption" holds showingFeedback
        // and "isGoodOption" holds showingRating, and onCreate reads them back the same way.
        outState.putBoolean("isBadOption", showingFeedback)
        outState.putBoolean("isGoodOption", showingRating)
        val feedbackBtn = findViewById<TextView>(R.id.send_feedback_btn)
        // A null tag is saved as "", which onCreate's restore treats like Bad.
        outState.putString("emotionsTag", (feedbackBtn?.tag?.toString() ?: ""))
        super.onSaveInstanceState(outState)
    }

    /** A view of the screen by id (the subclass may keep them). */
    open fun getCachedView(id: Int): View? = findViewById(id)

    /**
     * Goes through the open getCachedView, so a subclass override of that method also changes what
     * this returns.
     */
    fun findCachedView(id: Int): View? = getCachedView(id)

    companion object {
        @JvmStatic
        fun animateOvershoot(activity: RatingActivity, view: View, propertyName: String, startValue: Float) =
            activity.animateView(view, propertyName, startValue)
    }

    /**
     * The single source for typefaces, app name, feedback delivery, analytics and error logging
     * used throughout the activity.
     */
    interface RatingCoupler {
        fun getTitleTypeface(): Typeface
        fun getBodyTypeface(): Typeface
        fun getAppName(): String
        fun sendFeedback(feedback: String)
        /**
         * Called without props, trackEvent gets a new empty HashMap each time.
         */
        fun trackEvent(eventId: Int, props: HashMap<String, String> = HashMap())
        fun logError(error: Exception)
    }
}
