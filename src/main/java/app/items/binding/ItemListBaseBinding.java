/*
 * Abstract data-binding base for the item list screen: a generated subclass passes every mapped
 * view positionally, this constructor keeps four of them, and the subclass implements
 * setSearchText to store the text, mark it dirty and rebind.
 */
package app.items.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.zoho.finance.views.RobotoRegularTextView;

public abstract class ItemListBaseBinding extends ViewDataBinding {
    @NonNull

    public final LinearLayout rootLayout;

    @NonNull

    public final AppBarLayout toolbar;

    @Nullable

    public final AdjustmentDialogBinding itemSearch;

    @Nullable

    public final View stockDetails;

    /**
     * Read by the subclass's executeBindings, where null and an empty string are treated alike.
     */
    @Nullable

    public String searchText;

    /**
     * Only linearLayout2, appBarLayout, itemSearchBinding and view3 are stored. The other view
     * arguments are accepted so the subclass can pass every mapped slot in one call.
     */
    public ItemListBaseBinding(Object obj, View view, int i2, Button button, RobotoRegularTextView robotoRegularTextView, LinearLayout linearLayout, LinearLayout linearLayout2, AppBarLayout appBarLayout, View view2, RecyclerView recyclerView, AdjustmentDialogBinding itemSearchBinding, View view3, SwipeRefreshLayout swipeRefreshLayout, View view4) {
        super(obj, view, i2);
        this.rootLayout = linearLayout2;
        this.toolbar = appBarLayout;
        this.itemSearch = itemSearchBinding;
        this.stockDetails = view3;
    }

    public abstract void setSearchText(@Nullable String searchText);
}
