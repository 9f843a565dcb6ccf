/*
 * Shows a settings panel whose crash-tracking, usage-tracking and user-id controls mirror one
 * TrackingState held by a SettingAction, while a logs row mirrors a separate boolean.
 * applySettings reads the current values from settingAction, sets the switches, and then registers
 * listeners. After that, any toggle of the three tracking controls runs saveTrackingSelection,
 * which rebuilds a TrackingState from them and writes it back with d. Tapping a title or
 * description is forwarded to its switch, and the colour and typeface setters restyle the shared
 * text views.
 */
package com.zoho.apptics.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import kb.TrackingState

class AppticsWidget : ConstraintLayout {

    companion object {

        /**
         * Passed as defStyleAttr by the two-argument constructor, so 0 means no default style
         * attribute is applied.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Constructor used for XML inflation; it delegates to the three-argument constructor with
     * DEFAULT_VALUE as the style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_VALUE) {
        applySettings()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr) {
        applySettings()
    }

    /**
     * Looks up the class by name at runtime and reads its static INSTANCE field, which is the
     * field a Kotlin object exposes. Any exception, such as the class being absent or not being a
     * SettingAction, falls back to a new SettingActionImpl.
     */
    private val settingAction: SettingAction = try {
        Class.forName("com.zoho.apptics.core.SettingActionFake").getDeclaredField("INSTANCE")
            .get(null) as SettingAction
    } catch (e: Exception) {
        SettingActionImpl()
    }
    /**
     * Cached from c() in applySettings and read by updateLogsUi; crashUiEnabled is cached from f()
     * and decides whether crashUIGroup is shown.
     */
    private var logsEnabled = false
    private var crashUiEnabled = false

    /**
     * Each view is resolved by id on first access and then cached, so these ids must exist in this
     * view's hierarchy by the time a member first touches them.
     */
    private val widgetView by lazy { findViewById<View>(R.id.rlParentLayout) }
    private val userIdSwitch by lazy { findViewById<CheckBox>(R.id.userIdChangeListener) }
    private val crashTrackingSwitch by lazy { findViewById<SwitchCompat>(R.id.crashTrackingSwitch) }
    private val usageTrackingSwitch by lazy { findViewById<SwitchCompat>(R.id.usageTrackingSwitch) }
    private val crashTrackingTitle by lazy { findViewById<TextView>(R.id.crashTrackingTitle) }
    private val crashTrackingDesc by lazy { findViewById<TextView>(R.id.crashTrackingDesc) }
    private val usageTrackingTitle by lazy { findViewById<TextView>(R.id.usageTrackingTitle) }
    private val usageTrackingDesc by lazy { findViewById<TextView>(R.id.usageTrackingDesc) }
    private val anonTitle by lazy { findViewById<TextView>(R.id.anonCheckBoxTitle) }
    private val anonDesc by lazy { findViewById<TextView>(R.id.anonCheckBoxDesc) }
    private val userUIGroup by lazy { findViewById<Group>(R.id.userUIGroup) }
    private val logsUIGroup by lazy { findViewById<Group>(R.id.logsUIGroup) }
    private val crashUIGroup by lazy { findViewById<Group>(R.id.crashUIGroup) }
    private val consoleLogsTitle by lazy { findViewById<TextView>(R.id.logsTitle) }
    private val consoleLogsDesc by lazy { findViewById<TextView>(R.id.logsDesc) }
    private val consoleLogsSwitch by lazy { findViewById<SwitchCompat>(R.id.logTrackingSwitch) }

    /**
     * Hides the whole user group when settingAction.a() returns 0. Otherwise it shows the group
     * and sets the checkbox, which saveTrackingSelection later reads as the WITH_PII flag.
     */
    private fun setUpUserIdSwitch(isEnable: Boolean) {
        if (settingAction.a() == 0) {
            userUIGroup.visibility = GONE
        } else {
            userUIGroup.visibility = VISIBLE
            userIdSwitch.isChecked = isEnable
        }
    }

    fun applySettings() {
        with(settingAction) {
            logsEnabled = c()
            crashUiEnabled = f()
            // Each of the seven states sets the crash and usage switches from its name. WITH_PII
            // states pass true to setUpUserIdSwitch and WITHOUT_PII states pass false, so
            // saveTrackingSelection maps the same combination back to the same state.
            when (e()) {
                TrackingState.NO_TRACKING -> {
                    crashTrackingSwitch.isChecked = false
                    usageTrackingSwitch.isChecked = false
                    userUIGroup.visibility = GONE
                }
                TrackingState.ONLY_CRASH_TRACKING_WITH_PII -> {
                    crashTrackingSwitch.isChecked = true
                    usageTrackingSwitch.isChecked = false
                    setUpUserIdSwitch(true)
                }
                TrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII -> {
                    crashTrackingSwitch.isChecked = true
                    usageTrackingSwitch.isChecked = false
                    setUpUserIdSwitch(false)
                }
                TrackingState.ONLY_USAGE_TRACKING_WITH_PII -> {
                    crashTrackingSwitch.isChecked = false
                    usageTrackingSwitch.isChecked = true
                    setUpUserIdSwitch(true)
                }
                TrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII -> {
                    crashTrackingSwitch.isChecked = false
                    usageTrackingSwitch.isChecked = true
                    setUpUserIdSwitch(false)
                }
                TrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII -> {
                    crashTrackingSwitch.isChecked = true
                    usageTrackingSwitch.isChecked = true
                    setUpUserIdSwitch(true)
                }
                TrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII -> {
                    crashTrackingSwitch.isChecked = true
                    usageTrackingSwitch.isChecked = true
                    setUpUserIdSwitch(false)
                }
            }
            // Crash group visibility depends only on f(), not on the tracking state chosen above.
            crashUIGroup.visibility = if (crashUiEnabled) VISIBLE else GONE
        }
        updateLogsUi()
        // Listeners are registered after the switches are filled in, so on a first call the
        // filling does not trigger saveTrackingSelection and write the state straight back. Each
        // listener ignores the new value and re-reads all three controls.
        userIdSwitch.setOnCheckedChangeListener { _, _ ->
            saveTrackingSelection()
        }
        // Tapping the title or description toggles the checkbox, which fires its change listener
        // just as a direct tap would.
        anonDesc.setOnClickListener { userIdSwitch.toggle() }
        anonTitle.setOnClickListener { userIdSwitch.toggle() }
        crashTrackingSwitch.setOnCheckedChangeListener { _, _ ->
            saveTrackingSelection()
        }
        crashTrackingDesc.setOnClickListener { crashTrackingSwitch.toggle() }
        crashTrackingTitle.setOnClickListener { crashTrackingSwitch.toggle() }
        usageTrackingSwitch.setOnCheckedChangeListener { _, _ ->
            saveTrackingSelection()
        }
        usageTrackingDesc.setOnClickListener { usageTrackingSwitch.toggle() }
        usageTrackingTitle.setOnClickListener { usageTrackingSwitch.toggle() }
        // The console logs switch writes its own boolean through b and takes no part in
        // TrackingState.
        consoleLogsSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingAction.b(isChecked)
        }
    }

    /**
     * Walks the context chain through baseContext and returns the first Activity found. It returns
     * null once it reaches a context that is not a ContextWrapper.
     */
    private val activity: Activity?
        get() {
            var cont = context
            while (cont is ContextWrapper) {
                if (cont is Activity) {
                    return cont
                }
                cont = cont.baseContext
            }
            return null
        }

    /**
     * Colours only the four description views; setTitleTextColor handles the titles.
     */
    fun setHintTextColor(@ColorInt color: Int) {
        usageTrackingDesc.setTextColor(color)
        crashTrackingDesc.setTextColor(color)
        anonDesc.setTextColor(color)
        consoleLogsDesc.setTextColor(color)
    }

    fun setTitleTextColor(@ColorInt color: Int) {
        usageTrackingTitle.setTextColor(color)
        crashTrackingTitle.setTextColor(color)
        anonTitle.setTextColor(color)
        consoleLogsTitle.setTextColor(color)
    }

    /**
     * Applies one typeface to all eight title and description views.
     */
    fun setTypeFace(typeface: Typeface) {
        usageTrackingDesc.typeface = typeface
        usageTrackingTitle.typeface = typeface
        crashTrackingDesc.typeface = typeface
        crashTrackingTitle.typeface = typeface
        anonDesc.typeface = typeface
        anonTitle.typeface = typeface
        consoleLogsDesc.typeface = typeface
        consoleLogsTitle.typeface = typeface
    }

    /**
     * The checks run from the most switches on to the fewest. For example, crash off, usage on and
     * user id on fails the first four tests, which all need crash, and yields
     * ONLY_USAGE_TRACKING_WITH_PII. The user id checkbox only matters when crash or usage is on;
     * with both off the result is NO_TRACKING whatever it says.
     */
    fun saveTrackingSelection() {
        val trackingState = if (crashTrackingSwitch.isChecked &&
            usageTrackingSwitch.isChecked && userIdSwitch.isChecked) {
            TrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII
        } else if (crashTrackingSwitch.isChecked &&
            usageTrackingSwitch.isChecked) {
            TrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII
        } else if (crashTrackingSwitch.isChecked &&
            userIdSwitch.isChecked) {
            TrackingState.ONLY_CRASH_TRACKING_WITH_PII
        } else if (crashTrackingSwitch.isChecked) {
            TrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII
        } else if (usageTrackingSwitch.isChecked &&
            userIdSwitch.isChecked) {
            TrackingState.ONLY_USAGE_TRACKING_WITH_PII
        } else if (usageTrackingSwitch.isChecked) {
            TrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII
        } else {
            TrackingState.NO_TRACKING
        }
        settingAction.d(trackingState)
        updateLogsUi()
        // Unchecking both tracking switches hides the user id row, and its checkbox keeps its
        // current value.
        userUIGroup.visibility =
            if (trackingState == TrackingState.NO_TRACKING) GONE else VISIBLE
    }

    /**
     * Visibility follows the logsEnabled value cached by the last applySettings; when the row is
     * shown, the switch is refreshed from g(). In applySettings this runs before the console logs
     * listener is registered, so that refresh does not call b there.
     */
    fun updateLogsUi() {
        if (logsEnabled) {
            logsUIGroup.visibility = VISIBLE
            consoleLogsSwitch.isChecked = settingAction.g()
        } else {
            logsUIGroup.visibility = GONE
        }
    }
}
