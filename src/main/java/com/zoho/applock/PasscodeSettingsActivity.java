/*
 * Runs the app-lock settings screen, where a passcode is turned on, off or changed and fingerprint
 * unlock, lock duration and hide-from-recents are set. onCreate themes every row and draws it in
 * its passcode-off look, then calls refreshEnabledState when the stored PASSCODE_STATUS is 1. Row
 * taps start PasscodeLockActivity with request code 101, 102 or 401, and onActivityResult redraws
 * the screen from the extras it gets back. Settings are kept in PrefsStore, and the passcodeState
 * field mirrors which look is drawn. lockOptions must be filled in onCreate before anything
 * indexes it.
 */
package com.zoho.applock;

import ab.ButtonColorListener;
import ab.DialogColorListener;
import ab.FingerprintAcceptListener;
import ab.FingerprintDeclineListener;
import ab.LockDurationState;
import ab.PrefsStore;
import ab.RelaunchConfirmListener;
import ab.RelaunchLaterListener;
import ab.ThemeConfig;

import android.app.admin.DevicePolicyManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.common.AppDelegate;

import ee.CallbackRegistry;

import eg.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tc.Analytics;

/**
 * Implements LockInformationDialog.DurationListener, so a chosen lock duration reaches this
 * activity through onLockDurationSelected.
 */
public class PasscodeSettingsActivity extends AppCompatActivity implements LockInformationDialog.DurationListener {

    /**
     * Holds four labels in index order: 0 immediately, 1 after one minute, 2 after 5 minutes, 3
     * after 10 minutes. The index stored as WHICH_LOCK_STATUS is looked up here directly, so this
     * order must match the stored values.
     */
    public final ArrayList<String> lockOptions = new ArrayList();
    /**
     * Set to 1 by refreshEnabledState and to 0 after a successful turn-off in onActivityResult.
     * Only the change-passcode click reads it.
     */
    public int passcodeState = 0;
    /**
     * Read once in onCreate from ThemeConfig. When it is null, applyTypeface leaves each text view
     * with its layout font.
     */
    public Typeface typeface = null;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Redraws the screen in its passcode-on look: the toggle row becomes a disable button,
     * change-passcode moves from the secondary to the primary text color, and the lock-duration
     * row is shown while the hide-from-recents row is hidden. It is called from onCreate when
     * PASSCODE_STATUS is 1 and after a successful turn-on.
     */
    public final void refreshEnabledState() {
        CheckBox fingerprintCheckBox;
        TextView turnOnPasscodeTextView = findViewById(R.id.turnOnPasscode);
        turnOnPasscodeTextView.setText(getResources().getString(R.string.generalsettings_applock_disable_button));
        applyTypeface(turnOnPasscodeTextView);
        ThemeConfig themeConfig = ThemeConfig.INSTANCE;
        turnOnPasscodeTextView.setTextColor(themeConfig.getPrimaryTextColor());
        this.passcodeState = 1;
        TextView changePasscodeTextView = findViewById(R.id.changePasscode);
        changePasscodeTextView.setTextColor(themeConfig.getPrimaryTextColor());
        View fingerPrintAboveViewdivider = findViewById(R.id.fingerprintaboveView);
        View fingerPrintBelowViewdivider = findViewById(R.id.fingerprintbelowView);
        View lockaboveViewdivider = findViewById(R.id.lockinformatioBelowView);
        LinearLayout fingerPrintSettingView = findViewById(R.id.fingerprintsettingView);
        LinearLayout lockInformationLinearLayout = findViewById(R.id.lockInformation);
        TextView fingerPrintTextView = findViewById(R.id.fingerPrintUnlockText);
        TextView lockInformationTextView = findViewById(R.id.lockInformationText);
        fingerPrintTextView.setTextColor(themeConfig.getPrimaryTextColor());
        lockInformationTextView.setTextColor(themeConfig.getPrimaryTextColor());
        // The fingerprint row is shown only when the keyguard lock type is in
        // fingerprintLockTypes. Otherwise the row and the divider below it are hidden, and only
        // the divider above stays visible.
        List<Integer> fingerPrintTypeList = AppLockConfig.fingerprintLockTypes;
        if (!fingerPrintTypeList.contains(AppLockConfig.KeyguardHelper.getLockType(this))) {
            fingerPrintAboveViewdivider.setVisibility(View.VISIBLE);
            fingerPrintBelowViewdivider.setVisibility(View.GONE);
            fingerPrintSettingView.setVisibility(View.GONE);
        } else {
            fingerPrintAboveViewdivider.setVisibility(View.VISIBLE);
            fingerPrintBelowViewdivider.setVisibility(View.VISIBLE);
            fingerPrintSettingView.setVisibility(View.VISIBLE);
            fingerprintCheckBox = findViewById(R.id.fingerprintcheckBox);
            fingerprintCheckBox.setClickable(true);
        }
        lockaboveViewdivider.setVisibility(View.VISIBLE);
        lockInformationLinearLayout.setVisibility(View.VISIBLE);
        View hideFromRecentsTitle = findViewById(R.id.hideFromRecentsLayout);
        View hideFromRecentsBelowLayout = findViewById(R.id.hideFromRecentsBelow);
        hideFromRecentsTitle.setVisibility(View.GONE);
        hideFromRecentsBelowLayout.setVisibility(View.GONE);
        // The box reflects FINGERPRINT_ENABLED only when the lock type is 0. For every other type
        // it is drawn unchecked whatever is saved, and a missing key reads as -1, which also
        // counts as off.
        if (AppLockConfig.KeyguardHelper.getLockType(this) == 0) {
            fingerprintCheckBox = findViewById(R.id.fingerprintcheckBox);
            fingerprintCheckBox.setClickable(true);
            if (PrefsStore.getInt("FINGERPRINT_ENABLED", -1) == 1) {
                fingerprintCheckBox.setChecked(true);
            } else {
                fingerprintCheckBox.setChecked(false);
            }
        } else {
            fingerprintCheckBox = findViewById(R.id.fingerprintcheckBox);
            fingerprintCheckBox.setChecked(false);
        }
        TextView lockinformationMessageTextView = findViewById(R.id.lockInformationMessage);
        // A value of -1 means no duration was ever chosen, so the label keeps the "immediately"
        // text set in onCreate. Any other value indexes lockOptions as is and must be 0 to 3.
        int which = PrefsStore.getInt("WHICH_LOCK_STATUS", -1);
        if (which != -1) {
            lockinformationMessageTextView.setText(lockOptions.get(which));
            applyTypeface(lockinformationMessageTextView);
            lockinformationMessageTextView.setTextColor(themeConfig.getSecondaryTextColor());
        }
    }

    /**
     * Dispatches on the request code used to start the other screen: 101 turns the passcode on,
     * 301 returns from system security settings, 102 turns it off, 401 changes it and 149 checks a
     * forgot-passcode flag.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A turn-on counts only when both the request code is 101 and the result code is 201. A
        // 101 with any other result misses every branch below, so only super runs.
        boolean HIDE_RECENTS = requestCode == 101 && resultCode == 201;
        if (HIDE_RECENTS) {
            // PASSCODE_STATUS 1 in the returned extras marks a passcode that was set; a missing
            // extra reads as -1 and changes nothing.
            if (data.getIntExtra("PASSCODE_STATUS", -1) == 1) {
                PrefsStore.putLong("TIME_STATS", -1L, 4);
                Toast.makeText(this, getResources().getString(R.string.generalsettings_applock_pin_set_success_message), Toast.LENGTH_LONG).show();
                // Hide-from-recents defaults to on at API 26 (Android 8.0) and above and to off
                // below it, the same default used when the key is read in onCreate.
                PrefsStore.putBoolean("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT >= 26);
                AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                analyticsTracker.refresh();
                refreshEnabledState();
            }
        } else if (requestCode == 301) {
            // Request 301 comes back from the system security settings opened by
            // handleFingerprintToggle. The box is reset to unchecked, so fingerprint stays off
            // until the user toggles it again.
            CheckBox fingerprintCheckBox = findViewById(R.id.fingerprintcheckBox);
            fingerprintCheckBox.setClickable(true);
            fingerprintCheckBox.setChecked(false);
        } else {
            // z becomes true only on API 26 and above, which gives the same hide-from-recents
            // default as the turn-on branch.
            boolean z = false;
            if (requestCode == 102) {
                // A forgot-passcode result closes this screen instead of redrawing it; the 401
                // branch does the same.
                if (data.getIntExtra("FORGOTPASSCODE_STATUS_MESSAGE", -1) == 1) {
                    finish();
                } else if (data.getIntExtra("PASSCODE_STATUS", -1) == 0) {
                    Analytics.event("passcode_off", "passcode");

                    // PrefsStore.putInt takes the value first and the key second.
                    PrefsStore.putInt(0, "WHICH_LOCK_STATUS");
                    PrefsStore.putInt(0, "FINGERPRINT_ENABLED");
                    Toast.makeText(this, getResources().getString(R.string.generalsettings_applock_turned_off_message), Toast.LENGTH_LONG).show();
                    if(Build.VERSION.SDK_INT >= 26){
                        z = true;
                    }
                    PrefsStore.putBoolean("HIDE_FROM_RECENTS", z);
                    TextView turnOnPasscodeTextView = findViewById(R.id.turnOnPasscode);
                    turnOnPasscodeTextView.setText(getString(R.string.turn_applock_on));
                    applyTypeface(turnOnPasscodeTextView);
                    ThemeConfig themeConfig = ThemeConfig.INSTANCE;
                    turnOnPasscodeTextView.setTextColor(themeConfig.getPrimaryTextColor());
                    // With passcodeState at 0, taps on the change-passcode row are ignored from
                    // now on.
                    this.passcodeState = 0;
                    TextView changePasscodeTextView = findViewById(R.id.changePasscode);
                    // The secondary color marks change-passcode as inactive while no passcode is
                    // set.
                    changePasscodeTextView.setTextColor(themeConfig.getSecondaryTextColor());
                    View fingerPrintAboveViewdivider = findViewById(R.id.fingerprintaboveView);
                    View fingerPrintBelowViewdivider = findViewById(R.id.fingerprintbelowView);
                    View lockaboveViewdivider = findViewById(R.id.lockinformatioBelowView);
                    LinearLayout fingerPrintSettingView = findViewById(R.id.fingerprintsettingView);
                    LinearLayout lockInformationLinearLayout = findViewById(R.id.lockInformation);
                    TextView fingerPrintTextView = findViewById(R.id.fingerPrintUnlockText);
                    TextView lockInformationTextView = findViewById(R.id.lockInformationText);
                    fingerPrintTextView.setTextColor(themeConfig.getSecondaryTextColor());
                    lockInformationTextView.setTextColor(themeConfig.getSecondaryTextColor());
                    fingerPrintAboveViewdivider.setVisibility(View.GONE);
                    fingerPrintBelowViewdivider.setVisibility(View.GONE);
                    fingerPrintSettingView.setVisibility(View.GONE);

                    lockaboveViewdivider.setVisibility(View.GONE);
                    lockInformationLinearLayout.setVisibility(View.GONE);

                    View hideFromRecentsLayout = findViewById(R.id.hideFromRecentsLayout);
                    View hideFromRecentsBelowLayout = findViewById(R.id.hideFromRecentsBelow);

                    hideFromRecentsLayout.setVisibility(View.GONE);
                    hideFromRecentsBelowLayout.setVisibility(View.GONE);

                    CheckBox hideFromRecentsCheckbox = findViewById(R.id.hideRecentsCheckBox);
                    // Syncs the box with the value just written. If its check state changes, its
                    // HideRecentsListener writes that same value back.
                    hideFromRecentsCheckbox.setChecked(PrefsStore.getBoolean("HIDE_FROM_RECENTS", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O));

                }
            } else if (requestCode == 401) {
                if (data.getIntExtra("FORGOTPASSCODE_STATUS_MESSAGE", -1) == 1) {
                    finish();
                } else if (data.getIntExtra("PASSCODE_STATUS", -1) == 1) {
                    Toast.makeText(this, getResources().getString(R.string.generalsettings_applock_pin_changes_success_message), Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 149
                    && PrefsStore.getInt("FORGOTPASSCODE_STATUS_MESSAGE", -1) == 1) {
                finish();
            }
        }
        // super runs for every request code, after this activity's own handling, so the base class
        // still gets each result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The theme is chosen and applied before super.onCreate and setContentView, because a theme
     * set after inflation does not restyle views already created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        ThemeConfig themeConfig = ThemeConfig.INSTANCE;
        // When a registry exists, the no-action-bar style is forced, which lets
        // setSupportActionBar install the layout's Toolbar without a clash with a window action
        // bar.
        if (themeConfig.registry != null) {
            themeConfig.themeResId = R.style.Theme_NoActionBarTheme;
        }
        setTheme(themeConfig.themeResId);
        this.typeface = themeConfig.getTypeface();
        TextView fingerPrintTextView;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passcode_settings_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Filled before refreshEnabledState below and before any duration pick, since both look
        // labels up here by index. The minute counts are passed as string format arguments.
        this.lockOptions.add(getResources().getString(R.string.generalsettings_applock_requirepasscode_immediately));
        this.lockOptions.add(getResources().getString(R.string.generalsettings_applock_requirepasscode_afteroneMinute, "1"));
        this.lockOptions.add(getResources().getString(R.string.generalsettings_applock_requirepasscode_afterMoreMinutes, "5"));
        this.lockOptions.add(getResources().getString(R.string.generalsettings_applock_requirepasscode_afterMoreMinutes, "10"));
        ActionBar actionBar = getSupportActionBar();

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);

        CallbackRegistry callbackRegistry = themeConfig.registry;
        // A registry color of 0 is treated as unset, and the toolbarColor already in ThemeConfig
        // is kept.
        if (callbackRegistry != null && callbackRegistry.getColor() != 0) {
            themeConfig.toolbarColor = themeConfig.registry.getColor();
        }

        // SRC_ATOP keeps the arrow's shape but paints its visible pixels in the toolbar color, so
        // it matches the title text.
        upArrow.setColorFilter(themeConfig.toolbarColor, PorterDuff.Mode.SRC_ATOP);
        actionBar.t(upArrow);
        actionBar.o(true);
        CallbackRegistry registry = themeConfig.registry;
        if (registry != null && registry.getColor() != 0) {
            themeConfig.toolbarColor = themeConfig.registry.getColor();
        }
        toolbar.setTitleTextColor(themeConfig.toolbarColor);
        actionBar.w(getResources().getString(R.string.generalsettings_applock_title));
        CallbackRegistry callbackRegistry2 = themeConfig.registry;
        if (callbackRegistry2 != null) {
            themeConfig.primaryColor = ContextCompat.getColor((AppDelegate) callbackRegistry2.context, R.color.colorPrimary);
        }
        actionBar.m(new ColorDrawable(themeConfig.primaryColor));
        CallbackRegistry callbackRegistry3 = themeConfig.registry;
        // The status bar color is set only when there is no registry. With a registry, the window
        // keeps the color its theme gives it.
        if (callbackRegistry3 == null) {
            CallbackRegistry callbackRegistry4 = themeConfig.registry;
            if (callbackRegistry4 != null) {
                themeConfig.accentColor = ContextCompat.getColor((AppDelegate) callbackRegistry4.context, R.color.colorAccent);
            }
            getWindow().setStatusBarColor(themeConfig.accentColor);
        }
        ScrollView scrollView = findViewById(R.id.settingsScrollview);
        CallbackRegistry callbackRegistry5 = themeConfig.registry;
        if (callbackRegistry5 != null) {
            themeConfig.backgroundColor = ContextCompat.getColor(PrefsStore.appContext, R.color.White);
        }
        scrollView.setBackgroundColor(themeConfig.backgroundColor);

        LinearLayout ll = findViewById(R.id.content_card);
        TextView warningMessageTextView = findViewById(R.id.warningMessage);
        // The max-attempts warning is formatted with the count 6, passed as a string argument.
        warningMessageTextView.setText(getResources().getString(R.string.generalsettings_applock_max_attempts_message, Integer.toString(6)));
        applyTypeface(warningMessageTextView);
        warningMessageTextView.setTextColor(themeConfig.getSecondaryTextColor());
        TextView fingerPrintShortDescTextView = findViewById(R.id.unlockUsingFPMessage);
        fingerPrintShortDescTextView.setText(getResources().getString(R.string.generalsettings_applock_biometric_label_unlockText));
        fingerPrintShortDescTextView.setTextColor(themeConfig.getSecondaryTextColor());
        applyTypeface(fingerPrintShortDescTextView);
        TextView turnOnPasscodeTextView = findViewById(R.id.turnOnPasscode);
        TextView changePasscodeTextView = findViewById(R.id.changePasscode);
        fingerPrintTextView = findViewById(R.id.fingerPrintUnlockText);
        TextView lockInformationTextView = findViewById(R.id.lockInformationText);
        TextView lockInformationMessageTextView = findViewById(R.id.lockInformationMessage);
        // Every row starts in the passcode-off look: an enable label, change-passcode in the
        // secondary color, and the lock message set to "immediately". refreshEnabledState
        // overwrites these when a passcode is on.
        turnOnPasscodeTextView.setText(getResources().getString(R.string.generalsettings_applock_enable_button));
        applyTypeface(turnOnPasscodeTextView);
        turnOnPasscodeTextView.setTextColor(themeConfig.getPrimaryTextColor());
        changePasscodeTextView.setText(getResources().getString(R.string.generalsettings_applock_changePin_button));
        applyTypeface(changePasscodeTextView);
        changePasscodeTextView.setTextColor(themeConfig.getSecondaryTextColor());
        fingerPrintTextView.setText(getResources().getString(R.string.generalsettings_applock_biometric_unlock_button));
        applyTypeface(fingerPrintTextView);
        fingerPrintTextView.setTextColor(themeConfig.getPrimaryTextColor());
        lockInformationTextView.setText(getResources().getString(R.string.generalsettings_applock_lock_information));
        applyTypeface(lockInformationTextView);
        lockInformationTextView.setTextColor(themeConfig.getPrimaryTextColor());
        lockInformationMessageTextView.setText(getResources().getString(R.string.generalsettings_applock_requirepasscode_immediately));
        applyTypeface(lockInformationMessageTextView);
        lockInformationMessageTextView.setTextColor(themeConfig.getSecondaryTextColor());
        // PASSCODE_STATUS 1 means a passcode is set. A missing key reads as -1 and leaves the off
        // look in place.
        if (PrefsStore.getInt("PASSCODE_STATUS", -1) == 1) {
            refreshEnabledState();
        }
        LinearLayout lockInformationLayout = (LinearLayout) findViewById(R.id.lockInformation);
        lockInformationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing duration opens the dialog with index 0, the "immediately" option,
                // preselected. The pick comes back to this activity as its DurationListener.
                int which = PrefsStore.getInt("WHICH_LOCK_STATUS", -1);
                if (which == -1) {
                    which = 0;
                }
                FragmentManager m = getSupportFragmentManager();
                LockInformationDialog lockInformationDialog = new LockInformationDialog();
                Bundle args = new Bundle();
                args.putInt("checkMessageData", which);
                lockInformationDialog.setArguments(args);
                lockInformationDialog.show(m, "LockInformationDialog");
            }
        });
        LinearLayout turnOnPasscodeLayout = (LinearLayout) findViewById(R.id.trunOnPasscodeLayout);
        turnOnPasscodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses by the stored PASSCODE_STATUS rather than passcodeState. A value of 1
                // starts a turn-off with 102, and anything else starts a turn-on with 101. The
                // same number goes into the INTENT_STARTED_FROM extra and into the request code
                // that onActivityResult dispatches on.
                if (PrefsStore.getInt("PASSCODE_STATUS", -1) == 1) {
                    Intent turnOffpasscode = new Intent(PasscodeSettingsActivity.this, PasscodeLockActivity.class);
                    turnOffpasscode.putExtra("INTENT_STARTED_FROM", 102);
                    PasscodeSettingsActivity.this.startActivityForResult(turnOffpasscode, 102);
                } else {
                    Intent turnOnPasscodeIntent = new Intent(PasscodeSettingsActivity.this, PasscodeLockActivity.class);
                    turnOnPasscodeIntent.putExtra("INTENT_STARTED_FROM", 101);
                    PasscodeSettingsActivity.this.startActivityForResult(turnOnPasscodeIntent, 101);
                }
            }
        });
        LinearLayout changePasscodeLayout = (LinearLayout) findViewById(R.id.changePasscodeLayout);
        changePasscodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //to check the passcode state, returned from activity results
                if (passcodeState == 1) {
                    // Taps do nothing while passcodeState is 0, so the inactive change row cannot
                    // start a change when no passcode is set.
                    Intent changePasscodeIntent = new Intent(PasscodeSettingsActivity.this, PasscodeLockActivity.class);
                    changePasscodeIntent.putExtra("INTENT_STARTED_FROM", 401);
                    PasscodeSettingsActivity.this.startActivityForResult(changePasscodeIntent, 401);
                }
            }
        });
        CheckBox fingerprintcheckBox = findViewById(R.id.fingerprintcheckBox);
        fingerprintcheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the box itself has already flipped it, so its new state is read
                // directly. The two row listeners below call toggle() first to get the same result
                // from a tap outside the box.
                boolean isChecked = fingerprintcheckBox.isChecked();
                handleFingerprintToggle(PasscodeSettingsActivity.this, isChecked);

            }
        });
        LinearLayout fingerprintSettingView = findViewById(R.id.fingerprintsettingView);
        fingerprintSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fingerprintcheckBox.toggle();
                boolean isChecked = fingerprintcheckBox.isChecked();
                handleFingerprintToggle(PasscodeSettingsActivity.this, isChecked);

            }
        });
        RelativeLayout RelativeLayouts = findViewById(R.id.fingerprint_checkbox_container);
        RelativeLayouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fingerprintcheckBox.toggle();
                boolean isChecked = fingerprintcheckBox.isChecked();
                handleFingerprintToggle(PasscodeSettingsActivity.this, isChecked);

            }
        });

        CheckBox hideRecentsCheckbox = findViewById(R.id.hideRecentsCheckBox);
        // The listener is attached before setChecked, so if the loaded value differs from the
        // box's initial state, that value is written back through it unchanged.
        hideRecentsCheckbox.setOnCheckedChangeListener(new HideRecentsListener());
        hideRecentsCheckbox.setChecked(PrefsStore.getBoolean("HIDE_FROM_RECENTS",Build.VERSION.SDK_INT >= Build.VERSION_CODES.O));

        View hideRecentsLayout = findViewById(R.id.hideFromRecentsLayout);
        hideRecentsLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            // Below API 26, a relaunch confirmation dialog handles the change, and it gets the
            // check state from before the tap. On 26 and above the box is flipped directly, and
            // its listener saves the new value.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
              boolean checked = hideRecentsCheckbox.isChecked();
              showHideRecentsConfirmationDialog(hideRecentsCheckbox, checked);
            } else {
              hideRecentsCheckbox.setChecked(!hideRecentsCheckbox.isChecked());
            }
          }
        });

        TextView hideRecentsLabel = findViewById(R.id.hideRecentsLabel);
        hideRecentsLabel.setTextColor(themeConfig.getPrimaryTextColor());
        TextView hideRecentsWarningMessage = findViewById(R.id.hideRecentsWarningMessage);
        hideRecentsWarningMessage.setTextColor(themeConfig.getSecondaryTextColor());
        hideRecentsLabel.setText(getString(R.string.generalsettings_hide_title));
        hideRecentsWarningMessage.setText(getString(R.string.generalsettings_hide_warning));

        // The relaunch warning is made visible only below API 26; otherwise it keeps the
        // visibility the layout gives it.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
          hideRecentsWarningMessage.setVisibility(View.VISIBLE);
        }
    }

  /**
   * Builds a dialog whose relaunch-now and relaunch-later buttons get RelaunchConfirmListener and
   * RelaunchLaterListener, both given the box and its state from before the tap.
   * DialogColorListener runs when the dialog is shown.
   */
  private void showHideRecentsConfirmationDialog(CheckBox hideRecentsCheckbox, boolean hideRecentsChecked) {
    DialogInterface.OnClickListener relaunchPositiveListener = new RelaunchConfirmListener(this, hideRecentsCheckbox, hideRecentsChecked);
    DialogInterface.OnClickListener relaunchNegativeListener = new RelaunchLaterListener(hideRecentsCheckbox, hideRecentsChecked);
    AlertDialog hideRecentsRelaunchAlert = new AlertDialog.Builder(this).a();
    DialogColorListener onShowListener = new DialogColorListener(hideRecentsRelaunchAlert);
    String addedMsg = getString(R.string.generalsettings_relaunch_message);
    hideRecentsRelaunchAlert.setMessage(addedMsg);
    // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
    hideRecentsRelaunchAlert.setButton(-1, getString(R.string.generalsettings_relaunch_now), relaunchPositiveListener);
    hideRecentsRelaunchAlert.setButton(-2, getString(R.string.generalsettings_relaunch_later), relaunchNegativeListener);
    // With both flags off, back presses and outside touches do not dismiss the dialog, so one of
    // the two button listeners always handles the outcome.
    hideRecentsRelaunchAlert.setCancelable(false);
    hideRecentsRelaunchAlert.setCanceledOnTouchOutside(false);
    hideRecentsRelaunchAlert.setOnShowListener(onShowListener);
    hideRecentsRelaunchAlert.show();
  }

  @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        CheckBox fingerPrintCheckBox = findViewById(R.id.fingerprintcheckBox);
        // Before the screen goes to the background, the box is reset to the saved
        // FINGERPRINT_ENABLED, so a flip that was never saved is undone. Here a missing key
        // defaults to 0, and refreshEnabledState uses -1; both read as off.
        if (PrefsStore.getInt("FINGERPRINT_ENABLED", 0) == 1) {
            fingerPrintCheckBox.setChecked(true);
        } else {
            fingerPrintCheckBox.setChecked(false);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Window window = getWindow();
        // Added on every resume, FLAG_SECURE blocks screenshots and hides the window content in
        // the recents preview and on non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Acts on the keyguard lock type. Type 11 opens the system security settings with request code
     * 301 whatever the checked value. Type 0 (PASSWORD_QUALITY_UNSPECIFIED) asks for consent when
     * turning on, or clears the setting when turning off. Any other type does nothing.
     */
    public static void handleFingerprintToggle(PasscodeSettingsActivity activity, boolean checked) {
        List<Integer> fingerPrintTypeList1 = AppLockConfig.fingerprintLockTypes;
      if(AppLockConfig.KeyguardHelper.getLockType(activity) == 11) {
            Intent FingerPrintWorkAroundIntent = new Intent("android.settings.SECURITY_SETTINGS");
            activity.startActivityForResult(FingerPrintWorkAroundIntent, 301);

        } else if (AppLockConfig.KeyguardHelper.getLockType(activity) == DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED) {
            // Turning on writes nothing here. It only shows the consent dialog, whose answer goes
            // to FingerprintAcceptListener or FingerprintDeclineListener.
            if (checked) {
                DialogInterface.OnClickListener positiveListener = new FingerprintAcceptListener();
                DialogInterface.OnClickListener negativeListener = new FingerprintDeclineListener(activity);
                AlertDialog.Builder controlerAlertBuilder = new AlertDialog.Builder(activity);
                controlerAlertBuilder.a.m = false;
                AlertDialog ctrlAlert = controlerAlertBuilder.a();
                // ButtonColorListener runs once the dialog is shown, when its buttons exist and
                // can be recolored.
                DialogInterface.OnShowListener dialogColorChangeListener = new ButtonColorListener(ctrlAlert);
                ctrlAlert.setTitle(activity.getResources().getString(R.string.generalsettings_applock_notification_title_alert));
                String addedMsg = activity.getResources().getString(R.string.applock_biometric_consent_message);
                ctrlAlert.setMessage(addedMsg);
                ctrlAlert.setButton(-1, activity.getResources().getString(R.string.applock_fingerprint_consent_yes), positiveListener);
                ctrlAlert.setButton(-2, activity.getResources().getString(R.string.applock_fingerprint_consent_no), negativeListener);
                // The dialog cannot be cancelled by back press or outside touch, so only yes or no
                // closes it.
                ctrlAlert.setCancelable(false);
                ctrlAlert.setCanceledOnTouchOutside(false);
                //To change button colors
                ctrlAlert.setOnShowListener(dialogColorChangeListener);
                ctrlAlert.show();
            } else {
                // Turning off saves 0 at once and logs fingerprint_off; no dialog is shown.
                PrefsStore.putInt(0, "FINGERPRINT_ENABLED");
                Analytics.event("fingerprint_off", "passcode");
            }
        }
    }

    @Override
    public final void onLockDurationSelected(int which) {
        HashMap<String, String> params = new HashMap<>();
        params.put("time", String.valueOf(which));
        Analytics.eventWithParams("duration", "passcode", params);
        TextView lockInformationMessageTextView = findViewById(R.id.lockInformationMessage);
        LockDurationState.active = false;
        PrefsStore.putInt(which, "WHICH_LOCK_STATUS");
        lockInformationMessageTextView.setText(lockOptions.get(which));
        applyTypeface(lockInformationMessageTextView);
    }


    /**
     * When no typeface was loaded, the view keeps its layout font instead of being given a null
     * typeface.
     */
    public final void applyTypeface(TextView textView) {
        Typeface typeface1 = this.typeface;
        if (typeface1 != null) {
            textView.setTypeface(typeface1);
        }

    }
}
