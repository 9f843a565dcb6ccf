/*
 * Autocomplete field that debounces filtering. Each performFiltering call shows the loading
 * indicator, clears the TextInputLayout error, cancels any pending message 100 and schedules a new
 * one filterDelay ms later; the handler then runs the base class's filtering. When filtering
 * completes, the indicator is hidden and the add-option button is shown. emptyTextFiltering lets
 * empty text filter, including when the field gains focus.
 */
package com.zoho.finance.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

public class ZFAutocompleteTextview extends AppCompatAutoCompleteTextView {
    public ProgressBar loadingIndicator;
    public ImageButton addOptionView;
    public int filterDelay = 750;//typing interval time in milliseconds after which the text typed will be filtered
    public boolean filterEnabled = true;
    public boolean emptyTextFiltering = false;

    /**
     * The handler is tied to the Looper current when the view is constructed. obtainMessage(what,
     * obj) leaves arg1 at 0, so the base call always receives keyCode 0.
     */
    public final Handler filterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ZFAutocompleteTextview.super.performFiltering((CharSequence) msg.obj, msg.arg1);
        }
    };
    public TextInputLayout textInputLayout;

    public ZFAutocompleteTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean enoughToFilter() {
        // With emptyTextFiltering false and a threshold of 2, the text "a" is too short and "ab"
        // passes.
        return emptyTextFiltering || getText().length() >= getThreshold();
    }

    @Override
    public void onFilterComplete(int count) {
        // The add-option button is shown only when a loading indicator has also been set.
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(GONE);
            if (addOptionView != null) {
                addOptionView.setVisibility(VISIBLE);
            }
        }
        super.onFilterComplete(count);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            if (getAdapter() != null && emptyTextFiltering) {
                // Focus triggers filtering only when an adapter is set and empty-text filtering is
                // on; the call goes through the debounced override below.
                performFiltering(getText(), 0);
            }
        }
    }

    public void setAddOptionView(ImageButton addOptionView) {
        this.addOptionView = addOptionView;
    }

    /**
     * To decide if dropdown should show for empty string.
     */
    public void setEmptyTextFiltering(boolean emptyTextFiltering) {
        this.emptyTextFiltering = emptyTextFiltering;
    }

    @Override
    public void performFiltering(CharSequence text, int keyCode) {
        if (filterEnabled) {
            if (this.loadingIndicator != null) {
                loadingIndicator.setVisibility(VISIBLE);
            }
            // setTextInputLayout must have been called before filtering runs, because
            // textInputLayout is used here without a null check.
            textInputLayout.setError(null);
            textInputLayout.setErrorEnabled(false);
            // Removing the pending message first makes each keystroke restart the delay. With a
            // 750 ms delay and keys at 0 and 500 ms, filtering runs once, at 1250 ms, on the last
            // text.
            filterHandler.removeMessages(100);
            filterHandler.sendMessageDelayed(filterHandler.obtainMessage(100, text), filterDelay);
        }
    }

    public void setLoadingIndicator(ProgressBar progressBar) {
        this.loadingIndicator = progressBar;
    }

    public void setTextInputLayout(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }
}
