/*
 * Autocomplete text field where each call to setTypeface(Typeface) ignores its argument and
 * applies the regular typeface from SettingsHelper.getRegularTypeface for the current context.
 */
package com.zoho.stocktracker.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.zoho.finance.activities.PrivacySettingsActivity;

public final class RobotoRegularAutocompleteTextView extends AppCompatAutoCompleteTextView {
    public RobotoRegularAutocompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTypeface(Typeface typeface) {
        super.setTypeface(PrivacySettingsActivity.SettingsCoupler.SettingsHelper.getRegularTypeface(getContext()));
    }
}
