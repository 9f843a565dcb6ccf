/*
 * Runs a settings screen with one switch that turns the app passcode on or off and a row that
 * starts a passcode change. Each action launches PasscodeManagePasswordActivity with a "type"
 * extra equal to its request code: 0 sets, 1 removes and 2 changes. When the result comes back,
 * onActivityResult logs an analytics event, shows a toast for a successful set or change, and
 * calls updateViewState. updateViewState re-reads AppLockManager's lock handler and biometric
 * check, then redraws the switch, the change row and the divider. Views are looked up once through
 * findCachedView and kept in viewCache, and colors and the typeface come from the shared LockTheme
 * instance.
 */
package com.zoho.finance.passcodelock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.passcode.AppLockManager;
import app.passcode.LockTheme;
import app.passcode.ThemeProvider;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.stocktracker.R;

import java.util.HashMap;

/**
 * Activity to manage passcode of the application
 */
public final class PasscodeSettingsActivity extends AppCompatActivity {
    /**
     * True when the launching intent carried "isFromPrompt". It only decides whether the enable
     * event is logged under "promotion" or "settings".
     */
    public boolean fromPrompt;
    /**
     * Snapshots of the lock state taken in updateViewState. They pick the switch label and the row
     * visibility until the next refresh.
     */
    public boolean passcodeEnabled;
    public boolean fingerprintEnabled;
    /**
     * Copied from LockTheme in onCreate, then applied to the switch, the change row and the
     * toolbar title.
     */
    public Typeface typeface;
    public View.OnClickListener changePasswordListener;
    public CompoundButton.OnCheckedChangeListener switchCheckListener;
    /**
     * Raw map from a boxed Integer view id to the View found for it. findCachedView creates it on
     * first use.
     */
    public HashMap viewCache;

    public PasscodeSettingsActivity() {
        // Request code 2 and type 2 match, so onActivityResult treats the result as a change. The
        // "message" extra asks the user for the old passcode first.
        this.changePasswordListener = (new View.OnClickListener() {
            public final void onClick(View v) {
                Intent intent = new Intent((Context) PasscodeSettingsActivity.this, PasscodeManagePasswordActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("message", PasscodeSettingsActivity.this.getString(R.string.passcode_enter_old_passcode));
                PasscodeSettingsActivity.this.startActivityForResult(intent, 2);
            }
        });
        // Meant for user toggles. updateViewState detaches this listener while it sets the checked
        // state, so a redraw does not relaunch a passcode screen.
        this.switchCheckListener = (new CompoundButton.OnCheckedChangeListener() {

            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means the user asked for a passcode, so request 0 starts the set flow.
                if (isChecked) {
                    Intent setPasscodeIntent = new Intent((Context) PasscodeSettingsActivity.this, PasscodeManagePasswordActivity.class);
                    setPasscodeIntent.putExtra("type", 0);
                    PasscodeSettingsActivity.this.startActivityForResult(setPasscodeIntent, 0);
                } else {
                    // Unchecked starts the remove flow under request 1.
                    Intent removePasscodeIntent = new Intent((Context) PasscodeSettingsActivity.this, PasscodeManagePasswordActivity.class);
                    removePasscodeIntent.putExtra("type", 1);
                    PasscodeSettingsActivity.this.startActivityForResult(removePasscodeIntent, 1);

                    // Clears "is_passcode_lock_screen_visible" in ServicePrefs as soon as the
                    // remove flow is launched, before its result returns. commit writes the change
                    // synchronously.
                    SharedPreferences servicePrefs = PasscodeSettingsActivity.this.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor servicePreferenceEditor = servicePrefs.edit();
                    servicePreferenceEditor.remove("is_passcode_lock_screen_visible");
                    servicePreferenceEditor.commit();
                }
            }
        });
    }
    /**
     * A resultCode of -1 is Activity.RESULT_OK. Only requests 0 and 2 have a toast, so a removal
     * or a cancelled flow shows nothing. For example, (RESULT_OK, 2) shows
     * passcode_changed_successfully.
     */
    public final void showResultToast(int resultCode, int requestCode) {
        if (resultCode == -1) {
            switch (requestCode) {
                case 0:
                    Toast.makeText(this, this.getString(R.string.passcode_set_successfully), Toast.LENGTH_SHORT).show();
                    return;
                case 2:
                    Toast.makeText(this, this.getString(R.string.passcode_changed_successfully), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rebuilds the screen from the lock handler rather than from the switch position. This keeps
     * the UI matched to the stored state after any flow, including one the user cancelled.
     */
    public final void updateViewState() {
        AppLockManager.getInstance();
        this.passcodeEnabled = AppLockManager.lockHandler.isPasscodeEnabled();
        this.fingerprintEnabled = AppLockManager.getInstance().canUseBiometrics(this);
        if (passcodeEnabled) {
            Switch switchButton = (Switch) this.findCachedView(R.id.passCode_switch);
            if (switchButton != null) {
                // The label depends on both flags. With a passcode on and biometrics usable it
                // reads finger_print_turn_off; with no usable biometrics it reads
                // passcode_turn_off.
                switchButton.setText(fingerprintEnabled ? R.string.finger_print_turn_off : R.string.passcode_turn_off);
            }
            {
                // The order is listener off, set checked, listener back on. setChecked notifies a
                // listener when the state changes, so without this order a redraw would start a
                // new set or remove flow.
                Switch switchButton2 = (Switch) findCachedView(R.id.passCode_switch);
                if (switchButton2 != null) {
                    switchButton2.setOnCheckedChangeListener(null);
                }
            }
            {
                Switch switchButton2 = (Switch) findCachedView(R.id.passCode_switch);
                if (switchButton2 != null) {
                    switchButton2.setChecked(true);
                }
            }
            {
                Switch switchButton2 = (Switch) findCachedView(R.id.passCode_switch);
                if (switchButton2 != null) {
                    switchButton2.setOnCheckedChangeListener(switchCheckListener);
                }
            }
        } else {
            Switch switchButton = (Switch) this.findCachedView(R.id.passCode_switch);
            if (switchButton != null) {
                switchButton.setText(fingerprintEnabled ? R.string.finger_print_turn_on : R.string.passcode_turn_on);
            }
            {
                Switch switchButton2 = (Switch) findCachedView(R.id.passCode_switch);
                if (switchButton2 != null) {
                    switchButton2.setOnCheckedChangeListener(null);
                }
            }
            {
                Switch switchButton2 = (Switch) findCachedView(R.id.passCode_switch);
                if (switchButton2 != null) {
                    switchButton2.setChecked(false);
                }
            }
            {
                Switch switchButton2 = (Switch) findCachedView(R.id.passCode_switch);
                if (switchButton2 != null) {
                    switchButton2.setOnCheckedChangeListener(switchCheckListener);
                }
            }
        }
        {
            // The change row and its divider are visible only while a passcode is enabled, and are
            // GONE otherwise.
            AppCompatTextView changePassword = (AppCompatTextView) this.findCachedView(R.id.change_password);
            if (changePassword != null) {
                changePassword.setVisibility(this.passcodeEnabled ? View.VISIBLE : View.GONE);
            }
        }
        {
            View view = this.findCachedView(R.id.passCode_divider);
            if (view != null) {
                view.setVisibility(!passcodeEnabled ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code gets its own event and toast. The visibility each case sets is
        // recomputed by updateViewState at the end.
        super.onActivityResult(requestCode, resultCode, data);
        HashMap<String, String> passMap = new HashMap<>();
        switch (requestCode) {
            case 0: {
                // Both branches log "enabled". Only the screen name differs, chosen by fromPrompt.
                if (fromPrompt) {
                    passMap.put("action", "enabled");
                    PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendScreenEvent("promotion", "passcode", passMap);
                } else {
                    passMap.put("action", "enabled");
                    PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendScreenEvent("settings", "passcode", passMap);
                }
                this.showResultToast(resultCode, requestCode);
                {
                    AppCompatTextView changePassword = (AppCompatTextView) this.findCachedView(R.id.change_password);
                    if (changePassword != null) {
                        changePassword.setVisibility(View.VISIBLE);
                    }
                }
                {
                    View view = this.findCachedView(R.id.passCode_divider);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            // A removal logs "disabled" and shows no toast.
            case 1: {
                passMap.put("action", "disabled");
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendScreenEvent("settings", "passcode", passMap);
                {
                    AppCompatTextView changePassword = (AppCompatTextView) this.findCachedView(R.id.change_password);
                    if (changePassword != null) {
                        changePassword.setVisibility(View.GONE);
                    }
                }
                {
                    View view = this.findCachedView(R.id.passCode_divider);
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }
                break;
            }
            case 2: {
                passMap.put("action", "changed");
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendScreenEvent("settings", "passcode", passMap);
                this.showResultToast(resultCode, requestCode);
                break;
            }
        }
        // Re-reads the real lock state. If the set flow was cancelled, the passcode is still off,
        // so the switch goes back to unchecked.
        this.updateViewState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // LockTheme.instance is shared, so provider values written into its fields here are also
        // seen by every other reader of that instance.
        LockTheme themeManager = LockTheme.instance;
        super.onCreate(savedInstanceState);
        // slide_up animates this screen in, and do_nothing leaves the previous screen still.
        this.overridePendingTransition(R.anim.slide_up, R.anim.do_nothing);
        ThemeProvider provider = themeManager.provider;
        if (provider != null) {
            // The theme is applied after super.onCreate but before setContentView, because the
            // layout takes its theme when it is inflated. Without a provider, backgroundColor
            // keeps whatever value the instance already holds.
            themeManager.backgroundColor = provider.getPadding();
        }
        this.setTheme(themeManager.backgroundColor);
        ThemeProvider provider2 = themeManager.provider;
        if (provider2 != null) {
            themeManager.typeface = provider2.getTypeface();
        }
        this.typeface = themeManager.typeface;
        this.setContentView(R.layout.passlock_setting_layout);
        Intent intent = this.getIntent();
        // Read once here and defaults to false. It is used only when a result arrives.
        this.fromPrompt = intent.getBooleanExtra("isFromPrompt", false);
        {
            Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
            if (toolbar != null) {
                ThemeProvider provider3 = themeManager.provider;
                if (provider3 != null) {
                    // The textColor field is reused for three values: the toolbar background here,
                    // the toolbar context theme below and then the title text color. Each value is
                    // refreshed from the provider just before use, so without a provider all three
                    // take the same stored value.
                    themeManager.textColor = provider3.getButtonColor();
                }
                toolbar.setBackgroundColor(themeManager.textColor);
            }
        }
        {
            Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
            if (toolbar != null) {
                Context context = toolbar.getContext();
                if (context != null) {
                    ThemeProvider provider4 = themeManager.provider;
                    if (provider4 != null) {
                        themeManager.textColor = provider4.getCornerRadius();
                    }
                    context.setTheme(themeManager.textColor);
                }
            }
        }
        {
            TextView title = (TextView) findCachedView(R.id.toolbar_title);
            if (title != null) {
                title.setText(this.getString(R.string.passcode_manage));
            }
        }
        {
            TextView title = (TextView) findCachedView(R.id.toolbar_title);
            if (title != null) {
                ThemeProvider provider5 = themeManager.provider;
                if (provider5 != null) {
                    themeManager.textColor = provider5.getTextSize();
                }
                title.setTextColor(themeManager.textColor);
            }
        }
        // The toolbar becomes the action bar. Its built-in title is hidden because the
        // toolbar_title view set above shows the text, and the up arrow is enabled so
        // onOptionsItemSelected can handle it.
        this.setSupportActionBar((Toolbar) this.findCachedView(R.id.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        {
            Switch switchButton = (Switch) this.findCachedView(R.id.passCode_switch);
            if (switchButton != null) {
                // The posted Runnable runs on the UI thread after onCreate returns. It has no null
                // check because the outer check already found the view, and the cache hands back
                // that same view.
                switchButton.post((Runnable) (new Runnable() {
                    public final void run() {
                        Switch switchButton = (Switch) PasscodeSettingsActivity.this.findCachedView(R.id.passCode_switch);
                        switchButton.setTextSize(16.0F);
                    }
                }));
            }
        }
        {
            AppCompatTextView changePassword = (AppCompatTextView) this.findCachedView(R.id.change_password);
            if (changePassword != null) {
                changePassword.post((Runnable) (new Runnable() {
                    public final void run() {
                        AppCompatTextView changePassword = (AppCompatTextView) PasscodeSettingsActivity.this.findCachedView(R.id.change_password);
                        changePassword.setTextSize(16.0F);
                    }
                }));
            }
        }
        {
            Switch switchButton = (Switch) findCachedView(R.id.passCode_switch);
            if (switchButton != null) {
                switchButton.setTypeface(typeface);
            }
        }
        {
            AppCompatTextView changePassword = (AppCompatTextView) findCachedView(R.id.change_password);
            if (changePassword != null) {
                changePassword.setTypeface(typeface);
                // Tapping the change row starts the change flow under request 2.
                changePassword.setOnClickListener(changePasswordListener);
            }
        }
        {
            TextView title = (TextView) findCachedView(R.id.toolbar_title);
            if (title != null) {
                title.setTypeface(typeface);
            }
        }
        // Sets the first switch state, label and row visibility from the stored lock state.
        this.updateViewState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate, and it simply closes this screen.
        if (i == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The first call for an id runs findViewById and stores the result, and later calls return it
     * from the map. A null result is stored too, but get then returns null, so findViewById runs
     * again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = (HashMap) (new HashMap());
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

}
