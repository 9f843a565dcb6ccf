/*
 * Holds the item details views and a nullable ItemDetailsViewModel variable, which a subclass's
 * setChartData assigns. The constructor also receives the chart, spinner, scroll view and extended
 * floating action button but keeps none of them.
 */
package app.items.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.item.details.viewmodel.ItemDetailsViewModel;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoMediumTextView;
import com.zoho.finance.views.RobotoRegularTextView;

/**
 * Base binding for the item details screen: name, available stock, a details card (category,
 * reorder point, SKU) and prices. Only the views listed here are kept from the constructor's
 * long positional argument list.
 */
public abstract class ReportBaseBinding extends ViewDataBinding {
    /**
     * The first RobotoBoldTextView argument is dropped, so swapping the two bold parameters would
     * put a different view here.
     */
    @NonNull

    public final RobotoBoldTextView availableStockValue;

    /**
     * Taken from the second RobotoRegularTextView argument; positions, not names, decide which
     * view it is.
     */
    @NonNull

    public final RobotoRegularTextView skuValue;

    /**
     * The first of three CardView arguments; the other two are not kept.
     */
    @NonNull

    public final CardView itemDetailsCard;

    /**
     * First of three LinearLayout arguments; itemNameLayout and reorderPointLayout are the second
     * and third.
     */
    @NonNull

    public final LinearLayout categoryLayout;

    @NonNull

    public final RobotoRegularTextView categoryValue;

    /**
     * Sixth RobotoRegularTextView argument.
     */
    @NonNull

    public final RobotoRegularTextView costPriceValue;

    @NonNull

    public final LinearLayout itemNameLayout;

    /**
     * The only RobotoMediumTextView argument, so its position cannot be confused with another
     * parameter of the same type.
     */
    @NonNull

    public final RobotoMediumTextView itemNameValue;

    @NonNull

    public final LinearLayout reorderPointLayout;

    /**
     * Ninth RobotoRegularTextView argument.
     */
    @NonNull

    public final RobotoRegularTextView reorderPointValue;

    /**
     * The root CoordinatorLayout, the only argument of that type.
     */
    @NonNull

    public final CoordinatorLayout rootLayout;

    @NonNull

    public final RobotoRegularTextView sellingPriceValue;

    /**
     * Null until a subclass's setChartData assigns it.
     */
    @Nullable

    public ItemDetailsViewModel chartData;

    /**
     * Fields come from fixed argument positions: availableStockValue is the second bold text view,
     * categoryValue the fourth regular text view and sellingPriceValue the eleventh. Many share
     * a type, so adding or reordering a parameter still compiles but shifts which view each field
     * holds.
     */
    public ReportBaseBinding(Object obj, View view, int i2, RobotoBoldTextView robotoBoldTextView, RobotoRegularTextView robotoRegularTextView, RobotoBoldTextView robotoBoldTextView2, RobotoRegularTextView robotoRegularTextView2, CardView cardView, CardView cardView2, CardView cardView3, LinearLayout linearLayout, RobotoRegularTextView robotoRegularTextView3, RobotoRegularTextView robotoRegularTextView4, RobotoRegularTextView robotoRegularTextView5, RobotoRegularTextView robotoRegularTextView6, ImageView imageView, RobotoRegularTextView robotoRegularTextView7, View view2, View view3, LinearLayout linearLayout2, RobotoMediumTextView robotoMediumTextView, ScrollView scrollView, ConstraintLayout constraintLayout, LineChart lineChart, View view4, LinearLayout linearLayout3, RobotoRegularTextView robotoRegularTextView8, RobotoRegularTextView robotoRegularTextView9, CoordinatorLayout coordinatorLayout, RobotoRegularTextView robotoRegularTextView10, RobotoRegularTextView robotoRegularTextView11, RobotoRegularTextView robotoRegularTextView12, Spinner spinner, View view5, ExtendedFloatingActionButton extendedFloatingActionButton) {
        super(obj, view, i2);
        this.availableStockValue = robotoBoldTextView2;
        this.skuValue = robotoRegularTextView2;
        this.itemDetailsCard = cardView;
        this.categoryLayout = linearLayout;
        this.categoryValue = robotoRegularTextView4;
        this.costPriceValue = robotoRegularTextView6;
        this.itemNameLayout = linearLayout2;
        this.itemNameValue = robotoMediumTextView;
        this.reorderPointLayout = linearLayout3;
        this.reorderPointValue = robotoRegularTextView9;
        this.rootLayout = coordinatorLayout;
        this.sellingPriceValue = robotoRegularTextView11;
    }

    public abstract void setChartData(@Nullable ItemDetailsViewModel itemDetailsViewModel);
}
