/*
 * Holds the settings screen's toggle and visibility values as LiveData and turns the toggles into
 * one TrackingState sent through SettingAction. The constructor reads the current tracking state
 * and seeds the crash, usage and PII toggles from it. It then sets which groups are shown.
 * updateTrackingState combines the three toggles into a single state, pushes it to SettingAction
 * and refreshes the analytics group. Every visibility value assigned here is 0 or 8, the values of
 * Android's View.VISIBLE and View.GONE.
 */
package com.zoho.apptics.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cc.SettingAction;

import gf.NoWhenBranchMatchedException;

import kb.TrackingState;

/**
 * ViewModel for the AppTics settings screen.
 * Manages LiveData for crash tracking, usage tracking, PII, and analytics toggle states,
 * and synchronizes them with the {@link SettingAction} layer.
 */
public final class SettingViewModel extends ViewModel {
    /**
     * Every value this ViewModel reads comes from here, and the computed tracking state is sent
     * back here.
     */
    public final SettingAction settingAction;

    /**
     * updateTrackingState unboxes the crash, usage and PII values, so they must be non-null when
     * it runs. The constructor sets crash and PII for every ordinal it accepts, and usage only for
     * ordinals 0 to 6.
     */
    public final MutableLiveData<Boolean> crashTrackingEnabled;
    public final MutableLiveData<Boolean> usageTrackingEnabled;
    public final MutableLiveData<Boolean> piiEnabled;
    public final MutableLiveData<Boolean> analyticsEnabled;

    /**
     * These hold 0 when a group is shown and 8 when it is hidden.
     */
    public final MutableLiveData<Integer> crashTrackingVisibility;
    public final MutableLiveData<Integer> usageGroupVisibility;
    public final MutableLiveData<Integer> piiGroupVisibility;

    /**
     * Picks the widest state the toggles allow: crash plus usage comes before crash alone, which
     * comes before usage alone. PII only selects the WITH_PII variant of the chosen pair, and all
     * toggles off leaves NO_TRACKING.
     */
    public final void updateTrackingState() {
        // Check crash tracking toggle state first, then fallback to usage tracking if needed.
        Boolean value = this.crashTrackingEnabled.getValue();
        boolean isCrashEnabled = value;
        TrackingState newState = TrackingState.NO_TRACKING;

        // Example: crash on, usage off and PII on fails the first two branches on usage and
        // matches the third, giving ONLY_CRASH_TRACKING_WITH_PII.
        if(isCrashEnabled && this.usageTrackingEnabled.getValue() && this.piiEnabled.getValue()){
            newState = TrackingState.USAGE_AND_CRASH_TRACKING_WITH_PII;
        } else if (isCrashEnabled && this.usageTrackingEnabled.getValue()) {
            newState = TrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII;
        }else if (this.crashTrackingEnabled.getValue() && this.piiEnabled.getValue()) {
            newState = TrackingState.ONLY_CRASH_TRACKING_WITH_PII;
        } else if (this.crashTrackingEnabled.getValue()) {
            newState = TrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII;
        }else if (this.usageTrackingEnabled.getValue() && this.piiEnabled.getValue()) {
            newState = TrackingState.ONLY_USAGE_TRACKING_WITH_PII;
        }
        else if (this.usageTrackingEnabled.getValue()) {
            newState = TrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII;
        }

        settingAction.setTrackingState(newState);

        // This runs after the new state is sent, so isAnalyticsEnabled is read once SettingAction
        // has received the change.
        refreshAnalyticsState();

        // Control PII Group visibility
        if (newState == TrackingState.NO_TRACKING) {
            // NO_TRACKING has no PII variant, so the PII group is hidden while piiEnabled keeps
            // its last value.
            piiGroupVisibility.setValue(8);
        } else {
            piiGroupVisibility.setValue(0);
        }
    }

    /**
     * Shows the usage group and copies the analytics toggle only when SettingAction reports
     * analytics available. Otherwise it hides the group and leaves analyticsEnabled untouched, so
     * that value can still be null.
     */
    public final void refreshAnalyticsState() {
        if (this.settingAction.isAnalyticsAvailable()) {
            this.usageGroupVisibility.setValue(0);
            this.analyticsEnabled.setValue(settingAction.isAnalyticsEnabled());
        } else {
            this.usageGroupVisibility.setValue(8);
        }
    }

    /**
     * A tracking mode of 0 hides the PII group without touching piiEnabled. Any other mode shows
     * the group and stores the argument as the PII toggle.
     */
    public final void updatePiiVisibility(boolean showAtLeast) {
        // A tracking mode of 0 keeps the PII section hidden
        if (settingAction.getTrackingMode() == 0) {
            this.piiGroupVisibility.setValue(8);
        } else {
            // Show the PII section and apply the requested toggle value.
            this.piiGroupVisibility.setValue(0);
            this.piiEnabled.setValue(showAtLeast);
        }
    }

    public SettingViewModel(final SettingAction settingAction) {
        super();
        this.settingAction = settingAction;
        this.crashTrackingEnabled = new MutableLiveData<>();
        this.usageTrackingEnabled = new MutableLiveData<>();
        this.piiEnabled = new MutableLiveData<>();
        this.analyticsEnabled = new MutableLiveData<>();
        this.crashTrackingVisibility = new MutableLiveData<>();
        this.usageGroupVisibility = new MutableLiveData<>();
        this.piiGroupVisibility = new MutableLiveData<>();
        // The initial crash value comes from module availability; the switch below overwrites it
        // for ordinals 0 to 6.
        this.crashTrackingEnabled.setValue(Boolean.valueOf(settingAction.isCrashTrackingEnabled()));

        // Ordinals follow TrackingState's declaration order. Ordinals 0, 2 and 4 pass true to
        // updatePiiVisibility and 1, 3 and 5 pass false. Ordinal 6 turns both toggles off and
        // hides the PII group, and any other ordinal sets nothing here.
        switch (settingAction.getTrackingState().ordinal()) {
            case 0:
                this.crashTrackingEnabled.setValue(Boolean.TRUE);
                this.usageTrackingEnabled.setValue(Boolean.TRUE);
                updatePiiVisibility(true);
                break;
            case 1:
                this.crashTrackingEnabled.setValue(Boolean.TRUE);
                this.usageTrackingEnabled.setValue(Boolean.TRUE);
                updatePiiVisibility(false);
                break;
            case 2:
                this.crashTrackingEnabled.setValue(Boolean.FALSE);
                this.usageTrackingEnabled.setValue(Boolean.TRUE);
                updatePiiVisibility(true);
                break;
            case 3:
                this.crashTrackingEnabled.setValue(Boolean.FALSE);
                this.usageTrackingEnabled.setValue(Boolean.TRUE);
                updatePiiVisibility(false);
                break;
            case 4:
                this.crashTrackingEnabled.setValue(Boolean.TRUE);
                this.usageTrackingEnabled.setValue(Boolean.FALSE);
                updatePiiVisibility(true);
                break;
            case 5:
                this.crashTrackingEnabled.setValue(Boolean.TRUE);
                this.usageTrackingEnabled.setValue(Boolean.FALSE);
                updatePiiVisibility(false);
                break;
            case 6:
                this.crashTrackingEnabled.setValue(Boolean.FALSE);
                this.usageTrackingEnabled.setValue(Boolean.FALSE);
                this.piiGroupVisibility.setValue(8);
                break;
        }

        // The crash row is shown only when the crash module is available, regardless of the
        // tracking state read above.
        this.crashTrackingVisibility.setValue(Integer.valueOf(settingAction.isCrashTrackingEnabled() ? 0 : 8));

        // PII toggle follows whether the tracking state includes PII
        boolean isPiiEnabled;
        // getTrackingState is read a second time. Ordinals 0, 2 and 4 mean PII on, and 1, 3, 5, 6
        // and 7 mean off. Any other ordinal throws, so construction fails for it.
        switch (settingAction.getTrackingState().ordinal()) {
            case 0:
            case 2:
            case 4:
                isPiiEnabled = true;
                break;
            case 1:
            case 3:
            case 5:
            case 6:
            case 7:
                isPiiEnabled = false;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // This overrides any piiEnabled value that updatePiiVisibility set in the first switch.
        this.piiEnabled.setValue(isPiiEnabled);

        // This runs last, so the usage group and analytics toggle reflect SettingAction after all
        // toggles are seeded.
        refreshAnalyticsState();
    }
}
