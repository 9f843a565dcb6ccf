/*
 * Click handler that opens the diagnostic-info screen. It hides every toolbar icon (-1 falls to
 * the default case of setToolsVisibility), sets the title, hides the keyboard, saves the typed
 * description into draftDescription, and places a new OtherDetails fragment in sentiment_frame.
 * systemLogsMode is set false before the fragment is created, so bindOtherDetails builds the type
 * 2 list.
 */
package com.zoho.zanalytics;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.StringHelper;

import com.zoho.stocktracker.R;

public class SupportModel$3 implements View.OnClickListener {

    public final SupportModel this$0;

    public SupportModel$3(SupportModel supportModel) {
        super();
        this.this$0 = supportModel;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        this.this$0.setToolsVisibility(-1);
        StringHelper.setTextFromResource(this.this$0.activity, R.string.zanalytics_feedback_navbar_title_diagnosticinfo, this.this$0.activity.binding.title);
        this.this$0.hideKeyboard(this.this$0.activity.binding.getRoot());
        this.this$0.draftDescription = this.this$0.feedbackBinding.feedbackText.getText().toString();

        this.this$0.systemLogsMode = false;
        this.this$0.activity.otherDetailsFragment = new OtherDetails();
        FragmentManager fm = this.this$0.activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.j(R.id.sentiment_frame, this.this$0.activity.otherDetailsFragment, null);

        fragmentTransaction.m();
    }
}
