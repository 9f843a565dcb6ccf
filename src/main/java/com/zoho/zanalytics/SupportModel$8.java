/*
 * ArrayAdapter for the account list that recolors each row with the model's theme colors. getView
 * lets ArrayAdapter create or reuse the row, then applies this$0.textColor and surfaceColor to its
 * email_item view, so rows follow whatever applyTheme last stored in those fields. The row layout
 * passed as resource must contain a TextView with id email_item.
 */
package com.zoho.zanalytics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zoho.stocktracker.R;

import java.util.List;

public class SupportModel$8 extends ArrayAdapter<String> {

    public final SupportModel this$0;

    public SupportModel$8(SupportModel supportModel, Context context, int resource, List objects) {
        super(context, resource, objects);
        this.this$0 = supportModel;
    }

    @Override  // android.widget.ArrayAdapter
    public View getView(int position, View con, ViewGroup parent) {
        View v = super.getView(position, con, parent);
        ((TextView)v.findViewById(R.id.email_item)).setTextColor(this.this$0.textColor);
        v.findViewById(R.id.email_item).setBackgroundColor(this.this$0.surfaceColor);
        return v;
    }
}
