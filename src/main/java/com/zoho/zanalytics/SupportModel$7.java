/*
 * Click handler that asks SupportModel to give focus to the activity's root view and show the soft
 * keyboard for it.
 */
package com.zoho.zanalytics;

import android.view.View;

public class SupportModel$7 implements View.OnClickListener {

    public final SupportModel this$0;

    public SupportModel$7(SupportModel supportModel) {
        super();
        this.this$0 = supportModel;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        this.this$0.showKeyboard(this.this$0.activity.binding.getRoot());
    }
}
