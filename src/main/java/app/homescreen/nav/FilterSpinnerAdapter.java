/*
 * An ArrayAdapter of strings for the home screen's filter spinner. The closed spinner and its
 * dropdown rows are both built from the plain item view, so both use the same row layout. That
 * layout must contain R.id.text1 and R.id.filter. Only the dropdown rows hide the filter icon.
 */
package app.homescreen.nav;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.homescreen.HomeScreenFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FilterSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * Only the context, the layout, the text view id and objects reach ArrayAdapter; objects must
     * really be a String[] or the cast throws ClassCastException.
     */
    public FilterSpinnerAdapter(HomeScreenFragment fragment, String[] arrayList, Context context, int textViewResourceId, int textView, Object[] objects) {
        super(context, textViewResourceId, textView, (String[]) objects);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // This calls getView rather than getDropDownView, so dropdown rows are built from the same
        // layout as the closed spinner.
        View label = super.getView(position, convertView, parent);
        Intrinsics.checkNotNullExpressionValue(label, "super.getView(position, convertView, parent)");
        // The icon is hidden only in the dropdown, so the closed spinner keeps it.
        View filter = label.findViewById(R.id.filter);
        Intrinsics.checkNotNullExpressionValue(filter, "label.findViewById<ImageView>(R.id.filter)");
        ((ImageView) filter).setVisibility(View.GONE);
        {
            View text1 = label.findViewById(R.id.text1);
            Intrinsics.checkNotNullExpressionValue(text1, "label.findViewById<Robot\u2026ularTextView>(R.id.text1)");
            ((RobotoRegularTextView) text1).setText(getItem(position));
        }
        return label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View label = super.getView(position, convertView, parent);
        Intrinsics.checkNotNullExpressionValue(label, "super.getView(position, convertView, parent)");
        // A layout without R.id.text1 makes this null check throw.
        View text1 = label.findViewById(R.id.text1);
        Intrinsics.checkNotNullExpressionValue(text1, "label.findViewById<Robot\u2026ularTextView>(R.id.text1)");
        ((RobotoRegularTextView) text1).setText(getItem(position));
        return label;
    }
}
