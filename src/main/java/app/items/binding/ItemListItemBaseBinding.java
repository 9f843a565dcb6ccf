/*
 * Abstract binding for an item row. The constructor stores thirteen views in argument order, and
 * the class holds six nullable binding variables that a subclass's abstract setters assign.
 * setItems and setSortedItems take raw ArrayList values and have no matching field here, so where
 * they keep their data depends on the implementing class.
 */
package app.items.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.items.list.nav.ItemListViewModel;

import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoMediumEditText;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.db.items.Items;

import java.util.ArrayList;

public abstract class ItemListItemBaseBinding extends ViewDataBinding {
    @NonNull

    public final RobotoMediumEditText searchInput;

    @NonNull

    public final RobotoRegularTextView titleLabel;

    @NonNull

    public final RobotoRegularTextView subtitleLabel;

    @NonNull

    public final RobotoBoldTextView priceLabel;

    @NonNull

    public final RobotoRegularTextView stockLabel;

    @NonNull

    public final RobotoRegularTextView valueLabel;

    @NonNull

    public final RobotoRegularTextView totalLabel;

    @NonNull

    public final CardView card;

    @NonNull

    public final RobotoRegularTextView countLabel;

    @NonNull

    public final RobotoRegularTextView unitText;

    @NonNull

    public final ImageView iconView;

    @NonNull

    public final RobotoRegularTextView statusLabel;

    @NonNull

    public final RobotoRegularTextView statusText;

    /**
     * Like every variable here, it has no initializer and stays null until its setter runs.
     */
    @Nullable

    public String searchQuery;

    /**
     * Boxed Boolean, so null is a third state distinct from false, and code that unboxes it must
     * handle null.
     */
    @Nullable

    public Boolean isEditable;

    @Nullable

    public Items item;

    /**
     * Written by setFilter.
     */
    @Nullable

    public ItemListViewModel filter;

    @Nullable

    public Integer count;

    @Nullable

    public Boolean isExpanded;

    /**
     * Every argument is stored in order, and nine of them are RobotoRegularTextView. Swapping two
     * of those positions still compiles but shows data in the wrong view.
     */
    public ItemListItemBaseBinding(Object obj, View view, int i2, RobotoMediumEditText robotoMediumEditText, RobotoRegularTextView robotoRegularTextView, RobotoRegularTextView robotoRegularTextView2, RobotoBoldTextView robotoBoldTextView, RobotoRegularTextView robotoRegularTextView3, RobotoRegularTextView robotoRegularTextView4, RobotoRegularTextView robotoRegularTextView5, CardView cardView, RobotoRegularTextView robotoRegularTextView6, RobotoRegularTextView robotoRegularTextView7, ImageView imageView, RobotoRegularTextView robotoRegularTextView8, RobotoRegularTextView robotoRegularTextView9) {
        super(obj, view, i2);
        this.searchInput = robotoMediumEditText;
        this.titleLabel = robotoRegularTextView;
        this.subtitleLabel = robotoRegularTextView2;
        this.priceLabel = robotoBoldTextView;
        this.stockLabel = robotoRegularTextView3;
        this.valueLabel = robotoRegularTextView4;
        this.totalLabel = robotoRegularTextView5;
        this.card = cardView;
        this.countLabel = robotoRegularTextView6;
        this.unitText = robotoRegularTextView7;
        this.iconView = imageView;
        this.statusLabel = robotoRegularTextView8;
        this.statusText = robotoRegularTextView9;
    }

    /**
     * Each setter is implemented by a subclass, which assigns the matching field; this base class
     * never reads these variables itself.
     */
    public abstract void setEditable(@Nullable Boolean status);

    public abstract void setExpanded(@Nullable Boolean expand);

    public abstract void setFilter(@Nullable ItemListViewModel itemListViewModel);

    public abstract void setCount(@Nullable Integer quantity);

    public abstract void setItem(@Nullable Items items);

    /**
     * Raw ArrayList with no element type, so the compiler does not check what the list holds.
     */
    public abstract void setItems(@Nullable ArrayList items);

    public abstract void setSearchQuery(@Nullable String searchQuery);

    public abstract void setSortedItems(@Nullable ArrayList arrayList);
}
