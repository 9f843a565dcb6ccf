/*
 * ArrayAdapter of strings that fills both the closed view and the drop-down rows of a selection
 * control from the same row layout. Each row's RobotoRegularTextView with id text1 gets the
 * adapter's item at that position. Drop-down rows also hide the ImageView with id filter, so the
 * icon appears only on the closed view. The fragment and string-array constructor arguments are
 * not used, and the items come from objArr.
 */
package app.item.details.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.items.details.ItemDetailsFragment;

public final class DropDownAdapter extends ArrayAdapter<String> {
    public DropDownAdapter(ItemDetailsFragment itemDetailsFragment, String[] strArr, Context context, int i, int i2, Object[] objArr) {
        // objArr is cast to String[], so an array created with any other element type fails with
        // ClassCastException at construction.
        super(context, i, i2, (String[]) objArr);
    }

    @Override // android.widget.ArrayAdapter, android.widget.BaseAdapter
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Drop-down rows reuse getView's layout rather than a separate drop-down resource, which
        // is why the filter icon has to be hidden here.
        View v = super.getView(position, convertView, parent);
        Intrinsics.checkNotNullExpressionValue(v, "super.getView(position, convertView, parent)");
        View findViewById = v.findViewById(R.id.filter);
        Intrinsics.checkNotNullExpressionValue(findViewById, "label.findViewById<ImageView>(R.id.filter)");
        ((ImageView) findViewById).setVisibility(View.GONE);
        View findViewById2 = v.findViewById(R.id.text1);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "label.findViewById<Robot…ularTextView>(R.id.text1)");
        ((RobotoRegularTextView) findViewById2).setText(getItem(position));
        return v;
    }

    @Override // android.widget.ArrayAdapter, android.widget.BaseAdapter
    public View getView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View v = super.getView(position, convertView, parent);
        Intrinsics.checkNotNullExpressionValue(v, "super.getView(position, convertView, parent)");
        View findViewById = v.findViewById(R.id.text1);
        Intrinsics.checkNotNullExpressionValue(findViewById, "label.findViewById<Robot…ularTextView>(R.id.text1)");
        ((RobotoRegularTextView) findViewById).setText(getItem(position));
        return v;
    }
}
