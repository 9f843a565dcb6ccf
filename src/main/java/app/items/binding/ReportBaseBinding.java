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
 * Base binding for the item report screen: a header card, stock in and out values, a chart area
 * and a period range. Only the views listed here are kept from the constructor's long positional
 * argument list.
 */
public abstract class ReportBaseBinding extends ViewDataBinding {
    @NonNull

    public final RobotoBoldTextView headerValue;

    @NonNull

    public final RobotoRegularTextView headerLabel;

    @NonNull

    public final CardView headerCard;

    @NonNull

    public final LinearLayout detailsLayout;

    @NonNull

    public final RobotoRegularTextView stockInValue;

    @NonNull

    public final RobotoRegularTextView stockOutValue;

    @NonNull

    public final LinearLayout chartLayout;

    @NonNull

    public final RobotoMediumTextView chartTitle;

    @NonNull

    public final LinearLayout rangeLayout;

    @NonNull

    public final RobotoRegularTextView rangeText;

    @NonNull

    public final CoordinatorLayout reportLayout;

    @NonNull

    public final RobotoRegularTextView periodText;

    /**
     * Null until setChartData is called.
     */
    @Nullable

    public ItemDetailsViewModel chartData;

    /**
     * Fields come from fixed argument positions: headerValue is the second bold text view,
     * stockInValue the fourth regular text view and periodText the eleventh. Many arguments share
     * a type, so adding or reordering a parameter still compiles but shifts which view each field
     * holds.
     */
    public ReportBaseBinding(Object obj, View view, int i2, RobotoBoldTextView robotoBoldTextView, RobotoRegularTextView robotoRegularTextView, RobotoBoldTextView robotoBoldTextView2, RobotoRegularTextView robotoRegularTextView2, CardView cardView, CardView cardView2, CardView cardView3, LinearLayout linearLayout, RobotoRegularTextView robotoRegularTextView3, RobotoRegularTextView robotoRegularTextView4, RobotoRegularTextView robotoRegularTextView5, RobotoRegularTextView robotoRegularTextView6, ImageView imageView, RobotoRegularTextView robotoRegularTextView7, View view2, View view3, LinearLayout linearLayout2, RobotoMediumTextView robotoMediumTextView, ScrollView scrollView, ConstraintLayout constraintLayout, LineChart lineChart, View view4, LinearLayout linearLayout3, RobotoRegularTextView robotoRegularTextView8, RobotoRegularTextView robotoRegularTextView9, CoordinatorLayout coordinatorLayout, RobotoRegularTextView robotoRegularTextView10, RobotoRegularTextView robotoRegularTextView11, RobotoRegularTextView robotoRegularTextView12, Spinner spinner, View view5, ExtendedFloatingActionButton extendedFloatingActionButton) {
        super(obj, view, i2);
        this.headerValue = robotoBoldTextView2;
        this.headerLabel = robotoRegularTextView2;
        this.headerCard = cardView;
        this.detailsLayout = linearLayout;
        this.stockInValue = robotoRegularTextView4;
        this.stockOutValue = robotoRegularTextView6;
        this.chartLayout = linearLayout2;
        this.chartTitle = robotoMediumTextView;
        this.rangeLayout = linearLayout3;
        this.rangeText = robotoRegularTextView9;
        this.reportLayout = coordinatorLayout;
        this.periodText = robotoRegularTextView11;
    }

    public abstract void setChartData(@Nullable ItemDetailsViewModel itemDetailsViewModel);
}
