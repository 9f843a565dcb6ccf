/*
 * Text view whose setTypeface ignores its argument and applies Roboto Light from the app's assets.
 * The font is loaded into SettingsHelper's static fallbackTypeface on first use and reused
 * afterwards.
 */
package com.zoho.finance.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zoho.finance.activities.PrivacySettingsActivity;

public class RobotoLightTextView extends AppCompatTextView {
    public RobotoLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf) {
        Context context = getContext();
        // Once set, the static field is shared by every instance and is never reloaded here.
        if (PrivacySettingsActivity.SettingsCoupler.SettingsHelper.fallbackTypeface == null) {
            PrivacySettingsActivity.SettingsCoupler.SettingsHelper.fallbackTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        }
        tf = PrivacySettingsActivity.SettingsCoupler.SettingsHelper.fallbackTypeface;
        super.setTypeface(tf);
    }
}
