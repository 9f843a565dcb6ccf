/*
 * Text view whose setTypeface override discards the typeface it is given and always applies
 * SettingsHelper's bold typeface in its place, so the view cannot be given any other font.
 */
package com.zoho.finance.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zoho.finance.activities.PrivacySettingsActivity;

public class RobotoBoldTextView extends AppCompatTextView {
    public RobotoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(PrivacySettingsActivity.SettingsCoupler.SettingsHelper.getBoldTypeface(getContext()));
    }
}
