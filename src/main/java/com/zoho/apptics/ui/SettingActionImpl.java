package com.zoho.apptics.ui;

import cc.SettingAction;

import com.zoho.apptics.core.AppticsCore;

import kb.TrackingState;

import nb.AppticsContext;

import xb.ToggleableView;

/**
 * Concrete implementation bridging {@link SettingAction} to the AppTics core.
 * Reads current analytics toggle state, module availability, and manages tracking mode changes.
 */
public final class SettingActionImpl implements SettingAction {
    /**
     * Returns the current tracking mode from the core configuration.
     */
    @Override
    public final int getTrackingMode() {
        // Reads the core's static field, not the tracker. The view model treats 0 here as the
        // signal to keep the PII section hidden.
        return AppticsCore.trackingMode;
    }

    /**
     * Updates the analytics toggle state.
     * @param enabled true to enable analytics, false to disable.
     */
    @Override
    public final void setAnalyticsEnabled(boolean enabled) {
        // Throws ClassCastException if the held value is not a ToggleableView.
        ToggleableView toggleableView = (ToggleableView) AppticsContext.toggleView.getValue();
        toggleableView.setEnabled(enabled);
    }

    /**
     * Checks whether the logger module is registered and available.
     * @return true if the logger module is present.
     */
    @Override
    public final boolean isAnalyticsAvailable() {
        // Reports only whether the logger module is registered, not whether analytics is switched
        // on.
        return AppticsCore.ModuleRegistry.findModule(AppticsCore.ModuleType.LOGGER) != null;
    }

    /**
     * Updates the tracking state mode.
     * @param trackingState the new tracking state.
     */
    @Override
    public final void setTrackingState(TrackingState trackingState) {
        // Only the numeric code is stored. getTrackingState maps it back to a constant.
        AppticsContext.getTracker().setTrackingMode(trackingState.code);
    }

    /**
     * Returns the current tracking state by reading the tracking mode from the tracker.
     * Falls back to {@link TrackingState#UNKNOWN} for unrecognized modes.
     */
    @Override
    public final TrackingState getTrackingState() {
        int trackingMode = AppticsContext.getTracker().getTrackingMode();

        TrackingState trackingState = TrackingState.UNKNOWN;

        TrackingState[] values = TrackingState.values();
        // Scans in declaration order and takes the first constant whose code matches, so duplicate
        // codes resolve to the earlier one. A code that no constant carries leaves UNKNOWN.
        for(int i = 0;i<values.length;i++){
            TrackingState state = values[i];
            if(trackingMode == state.code){
                trackingState = state;
                break;
            }
        }
        return  trackingState;
    }

    /**
     * Checks whether the crash tracking module is registered and available.
     * @return true if the crash tracker module is present.
     */
    @Override
    public final boolean isCrashTrackingEnabled() {
        // True whenever the crash tracker module is registered. Nothing here consults the user's
        // choice.
        return AppticsCore.ModuleRegistry.findModule(AppticsCore.ModuleType.CRASH_TRACKER) != null;
    }

    /**
     * Returns the current analytics toggle state.
     * @return true if analytics is enabled.
     */
    @Override
    public final boolean isAnalyticsEnabled() {
        ToggleableView toggleableView = (ToggleableView) AppticsContext.toggleView.getValue();
        return toggleableView.isEnabled();
    }

    /**
     * Returns whether usage tracking is enabled.
     * @return true if usage tracking is active.
     */
    public final boolean isUsageTrackingEnabled() {
        return AppticsContext.getTracker().isUsageTracking();
    }
}
