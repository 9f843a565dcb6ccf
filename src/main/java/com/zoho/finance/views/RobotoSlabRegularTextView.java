/*
 * Plain TextView whose setTypeface discards its argument and applies Roboto Slab Regular loaded
 * from the app's assets. The font is cached in SettingsHelper's static unusedTypeface field, so
 * the asset is read only once.
 */
package com.zoho.finance.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zoho.finance.activities.PrivacySettingsActivity;

/**
 * Extension of TextView with Roboto Slab Regular typeface.
 */
public class RobotoSlabRegularTextView extends TextView {
    public RobotoSlabRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf) {
        Context context = getContext();
        // The lazy null check loads the asset only on the first call; every later call and every
        // other instance reuses the cached typeface.
        if (PrivacySettingsActivity.SettingsCoupler.SettingsHelper.unusedTypeface == null) {
            PrivacySettingsActivity.SettingsCoupler.SettingsHelper.unusedTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoSlab-Regular.ttf");
        }
        tf = PrivacySettingsActivity.SettingsCoupler.SettingsHelper.unusedTypeface;
        super.setTypeface(tf);
    }
}
