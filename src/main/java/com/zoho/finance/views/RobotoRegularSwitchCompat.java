/*
 * Switch whose setTypeface override ignores the typeface it is given and always applies
 * SettingsHelper's regular typeface to its text, so the switch cannot be given any other font.
 */
package com.zoho.finance.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.zoho.finance.activities.PrivacySettingsActivity;

public class RobotoRegularSwitchCompat extends SwitchCompat {
    public RobotoRegularSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(PrivacySettingsActivity.SettingsCoupler.SettingsHelper.getRegularTypeface(getContext()));
    }
}
