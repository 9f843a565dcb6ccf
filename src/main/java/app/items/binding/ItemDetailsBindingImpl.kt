/*
 * Binds one item from ItemDetailsViewModel onto the item details screen: name, SKU, category,
 * reorder point, cost and selling price, available stock with a status icon, and an included error
 * view. The constructor maps the inflated view tree into a 37-slot array and passes most slots to
 * ReportBaseBinding. setChartData and invalidateAll set bits in dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and rebuilds every view value only when bit 1
 * or 2 is set. Two preference flags decide whether the out-of-stock and below-reorder icons may
 * appear.
 */
package app.items.binding

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.zoho.finance.views.RobotoBoldTextView
import com.zoho.finance.views.RobotoMediumTextView
import com.zoho.finance.views.RobotoRegularTextView
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.items.Items
import app.dialog.AppUtils
import app.dialog.ServicePrefs
import app.item.details.viewmodel.ItemDetailsViewModel
import app.stock.ui.ItemViewsKt.setAvailableStockValues as setStockText
import java.text.DecimalFormat

/**
 * Keeps the views the superclass does not hold, plus the included error-view binding. dirtyFlags
 * is the only state shared with other threads, and it is read or written only inside
 * synchronized(this).
 */
public open class ItemDetailsBindingImpl : ReportBaseBinding {
    // Bit 0: view model changed, bit 1: full rebind; higher bits record which branch each expression took.
    public var dirtyFlags: Long = -1L

    /**
     * Its tag is cleared in the constructor, but executeBindings never writes to it.
     */
    public val boundView1: LinearLayout

    /**
     * Wraps the SKU row, which executeBindings hides when the SKU is empty.
     */
    public val boundView12: LinearLayout

    /**
     * Receives a bottom padding of 50dp while an error message is shown, and 0dp otherwise.
     */
    public val boundView2: LinearLayout

    /**
     * Parent of the included error view: sIncludes registers the include under slot 3.
     */
    public val boundView3: LinearLayout

    /**
     * Comes from slot 20. setContainedBinding ties its lifecycle to this binding.
     */
    public val errorViewBinding: ErrorViewBaseBinding

    /**
     * mapBindings fills one array slot per view. It uses the tag-based slots 0–15, the id slots
     * listed in sViewsWithIds, and the include at slot 20.
     */
    public constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view,
            ViewDataBinding.mapBindings(bindingComponent, view, 37, sIncludes, sViewsWithIds))

    /**
     * Array indexes must match the slot numbers in the companion. A wrong index here would cast
     * the wrong view into a superclass field.
     */
    private constructor(bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>) :
            super(bindingComponent, view, 0, bindings[31] as RobotoBoldTextView?, bindings[23] as RobotoRegularTextView?,
            bindings[6] as RobotoBoldTextView?, bindings[13] as RobotoRegularTextView?, bindings[7] as CardView?,
            bindings[22] as CardView?, bindings[27] as CardView?, bindings[8] as LinearLayout?, bindings[24] as
            RobotoRegularTextView?, bindings[9] as RobotoRegularTextView?, bindings[29] as RobotoRegularTextView?,
            bindings[15] as RobotoRegularTextView?, bindings[34] as ImageView?, bindings[35] as RobotoRegularTextView?,
            bindings[18] as View?, bindings[19] as View?, bindings[4] as LinearLayout?, bindings[5] as RobotoMediumTextView?,
            bindings[21] as ScrollView?, bindings[30] as ConstraintLayout?, bindings[33] as LineChart?, bindings[17] as View?,
            bindings[10] as LinearLayout?, bindings[25] as RobotoRegularTextView?, bindings[11] as RobotoRegularTextView?,
            bindings[0] as CoordinatorLayout?, bindings[28] as RobotoRegularTextView?, bindings[14] as
            RobotoRegularTextView?, bindings[26] as RobotoRegularTextView?, bindings[32] as Spinner?, bindings[16] as
            View?, bindings[36] as ExtendedFloatingActionButton?) {
        // Clearing each bound view's tag removes the layout markers used only during mapping.
        this.availableStockValue.setTag(null)
        this.skuValue.setTag(null)
        this.itemDetailsCard.setTag(null)
        this.categoryLayout.setTag(null)
        this.categoryValue.setTag(null)
        this.costPriceValue.setTag(null)
        this.itemNameLayout.setTag(null)
        this.itemNameValue.setTag(null)
        this.boundView1 = bindings[1] as LinearLayout
        this.boundView1.setTag(null)
        this.boundView12 = bindings[12] as LinearLayout
        this.boundView12.setTag(null)
        this.boundView2 = bindings[2] as LinearLayout
        this.boundView2.setTag(null)
        this.boundView3 = bindings[3] as LinearLayout
        this.boundView3.setTag(null)
        this.errorViewBinding = bindings[20] as ErrorViewBaseBinding
        setContainedBinding(this.errorViewBinding)
        this.reorderPointLayout.setTag(null)
        this.reorderPointValue.setTag(null)
        this.rootLayout.setTag(null)
        this.sellingPriceValue.setTag(null)
        // Stores this binding on the root view so it can be looked up from that view later.
        view.setTag(R.id.dataBinding, this)
        // Forces the first full bind. Without this call no view would show item data until
        // setChartData is called.
        this.invalidateAll()
    }

    /**
     * A binding counts as pending if this binding has dirty bits or its included error view has
     * pending work.
     */
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L)
            {
                return true
            }
        }
        if (errorViewBinding.hasPendingBindings())
        {
            return true
        }
        return false
    }

    /**
     * Overwrites dirtyFlags with the full-rebind bit alone. This also drops any leftover bits, and
     * the included binding is invalidated as well.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L
        }
        this.errorViewBinding.invalidateAll()
        requestRebind()
    }

    /**
     * The view model is stored before bit 1 is set. A rebind that runs after requestRebind
     * therefore always reads the new value. The rebind is scheduled, not run here.
     */
    override fun setChartData(variable: ItemDetailsViewModel?) {
        this.chartData = variable
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 1L
        }
        this.notifyPropertyChanged(28)
        requestRebind()
    }

    /**
     * No observable fields are tracked. Changes inside the view model do not trigger a rebind;
     * only setChartData or invalidateAll do.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Each outcome of a test is stored as a bit in flags. Later blocks test those bits instead of
     * the conditions. For example, 0x100000 means "no out-of-stock alert", 0x4000 means "reorder
     * level present" and 0x20000 means "reorder level set and alert check needed".
     */
    public override fun executeBindings() {
        // The bits are copied and cleared under the lock. A setChartData call made while binding
        // is in progress therefore leaves fresh bits for another pass instead of being lost.
        var flags: Long = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val itemStockVm = this.chartData
        var item: Items? = null
        var errorMessage: String? = null
        var reorderLevel: String? = null
        var availableStock: String? = null
        var sku: String? = null
        var itemName: String? = null
        var categoryText: String? = null
        var purchaseRateText: String? = null
        var salesRateText: String? = null
        var reorderLevelEmpty = false
        var showOutOfStockAlert = false
        var bottomPadding = 0.0f
        var detailsVisibility = 0
        var skuVisibility = 0
        var errorVisibility = 0
        var reorderVisibility = 0
        var categoryVisibility = 0
        // All item-derived values are computed only on a view-model change or a full rebind.
        // Otherwise they keep their defaults and no view is written.
        if ((flags and 3L) != 0L)
        {
            item = itemStockVm?.item
            var purchaseRate: Double? = null
            var salesRate: Double? = null
            var category: String? = null
            // A null view model or a null item leaves every field null. Each row then counts as
            // empty and is hidden.
            if (item != null)
            {
                errorMessage = item.errorMessage
                itemName = item.itemName
                purchaseRate = item.purchaseRate
                sku = item.sku
                reorderLevel = item.reorderLevel
                salesRate = item.salesRate
                availableStock = item.availableStock
                category = item.category
            }
            val errorMessageEmpty = TextUtils.isEmpty(errorMessage)
            val skuEmpty = TextUtils.isEmpty(sku)
            reorderLevelEmpty = TextUtils.isEmpty(reorderLevel)
            // A missing or non-numeric stock string becomes null here.
            val stockValue: Float? = availableStock?.toFloatOrNull()
            // The leading space separates the value from whatever precedes it. When category is
            // null the text becomes " null", but categoryLayout is GONE in that case.
            categoryText = " " + category
            val categoryEmpty = TextUtils.isEmpty(category)
            if (errorMessageEmpty)
            {
                flags = flags or 0x80L or 512L
            }
            else
            {
                flags = flags or 0x40L or 256L
            }
            if ((flags and 3L) != 0L)
            {
                flags = flags or (if (skuEmpty) 8192L else 4096L)
            }
            if ((flags and 3L) != 0L)
            {
                if (reorderLevelEmpty)
                {
                    flags = flags or 8L or 32768L
                }
                else
                {
                    flags = flags or 4L or 16384L
                }
            }
            if ((flags and 3L) != 0L)
            {
                flags = flags or (if (categoryEmpty) 524288L else 262144L)
            }
            purchaseRateText = purchaseRate?.toString()
            salesRateText = salesRate?.toString()
            val resources: Resources = boundView2.resources
            // The padding follows the same test as errorVisibility, so the padding and the error
            // view always change together.
            bottomPadding = if (errorMessageEmpty)
            {
                resources.getDimension(R.dimen.dimen_0dp)
            }
            else
            {
                resources.getDimension(R.dimen.dimen_50dp)
            }
            errorVisibility = if (errorMessageEmpty) View.GONE else View.VISIBLE
            skuVisibility = if (skuEmpty) View.GONE else View.VISIBLE
            reorderVisibility = if (reorderLevelEmpty) View.GONE else View.VISIBLE
            // safeUnbox turns a null stock into 0. An unparseable stock value therefore never
            // counts as out of stock.
            val stock = ViewDataBinding.safeUnbox(stockValue)
            categoryVisibility = if (categoryEmpty) View.GONE else View.VISIBLE
            // The test is strict. A stock of "0" gives no out-of-stock alert; "-2" does.
            val outOfStock = stock < 0.0f
            // The details card hides only when category, reorder level and SKU are all empty. For
            // example, SKU "A1" alone keeps it visible.
            val allDetailsEmpty = categoryEmpty and reorderLevelEmpty and skuEmpty
            if ((flags and 3L) != 0L)
            {
                flags = flags or (if (allDetailsEmpty) 2048L else 1024L)
            }
            // The preferences are re-opened from the root view's context before each read.
            val context = root.context
            ServicePrefs.mSharedPreferences = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
            // A missing key defaults to true, so the alert is on until the setting is stored as
            // false.
            val outOfStockEnabled = ServicePrefs.mSharedPreferences.getBoolean("IS_OUT_OF_STOCK_ENABLE", true)
            showOutOfStockAlert = outOfStock and outOfStockEnabled
            detailsVisibility = if (allDetailsEmpty) View.GONE else View.VISIBLE
            if ((flags and 3L) != 0L)
            {
                flags = flags or (if (showOutOfStockAlert) 2097152L else 1048576L)
            }
        }
        var reorderLevelSet = false
        // The reorder check runs only when no out-of-stock alert applies. The out-of-stock icon
        // always takes priority.
        if ((flags and 0x100000L) != 0L)
        {
            reorderLevelSet = !reorderLevelEmpty
            flags = flags or (if (reorderLevelSet) 0x20000L else 0x10000L)
        }
        var reorderLevelText: String? = null
        // Reached only when the reorder level is non-empty. The value is parsed and formatted with
        // the shared DecimalFormat, and the text stays null if that format is null.
        if ((flags and 0x4000L) != 0L)
        {
            val decimalFormat: DecimalFormat? = AppUtils.decimalFormat
            if (itemStockVm != null)
            {
                item = itemStockVm.item
            }
            if (item != null)
            {
                reorderLevel = item.reorderLevel
            }
            val reorderValue: Double? = java.lang.Double.valueOf(reorderLevel)
            val reorderNumber = reorderValue ?: 0.0
            reorderLevelText = decimalFormat?.format(reorderNumber)
        }
        // During a full pass, an empty reorder level shows as an empty string rather than a
        // formatted zero.
        if ((flags and 3L) != 0L)
        {
            if (reorderLevelEmpty)
            {
                reorderLevelText = ""
            }
        }
        else
        {
            reorderLevelText = null
        }
        var drawable: Drawable? = null
        var alertDrawable: Drawable? = null
        // The icon is chosen from stock and reorder point. With stock "3" and reorder "5", 3 < 5
        // gives the reorder alert icon. Stock "5" or "7" gives the plain circle. If
        // IS_REORDER_ENABLE is false, the circle is always used.
        if ((flags and 0x20000L) != 0L)
        {
            if (itemStockVm != null)
            {
                item = itemStockVm.item
            }
            if (item != null)
            {
                reorderLevel = item.reorderLevel
                availableStock = item.availableStock
            }
            val reorderValue = java.lang.Float.valueOf(reorderLevel)
            val stockValue: Float? = availableStock?.toFloatOrNull()
            val reorderPoint = ViewDataBinding.safeUnbox(reorderValue)
            // A null or unparseable stock unboxes to 0. With reorder "5" that counts as below the
            // reorder point.
            val belowReorderPoint = ViewDataBinding.safeUnbox(stockValue) < reorderPoint
            val context = root.context
            ServicePrefs.mSharedPreferences = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
            val reorderEnabled = ServicePrefs.mSharedPreferences.getBoolean("IS_REORDER_ENABLE", true)
            val showReorderAlert = reorderEnabled and belowReorderPoint
            flags = flags or (if (showReorderAlert) 32L else 16L)
            drawable = if (showReorderAlert)
            {
                AppCompatResources.getDrawable(this.availableStockValue.context, R.drawable.ic_reorder_alert_icon)
            }
            else
            {
                AppCompatResources.getDrawable(this.availableStockValue.context, R.drawable.circle)
            }
        }
        // With no out-of-stock alert and no reorder level, the plain circle is used. With an
        // out-of-stock alert, the drawable is cleared so the alert icon set below is the only one.
        if ((0x100000L and flags) != 0L)
        {
            if (!reorderLevelSet)
            {
                drawable = AppCompatResources.getDrawable(this.availableStockValue.context, R.drawable.circle)
            }
        }
        else
        {
            drawable = null
        }
        val bindAll = flags and 3L
        if (bindAll != 0L)
        {
            // The out-of-stock icon replaces any earlier choice. Stock "-2" with
            // IS_OUT_OF_STOCK_ENABLE unset shows ic_alert_icon.
            if (showOutOfStockAlert)
            {
                alertDrawable = AppCompatResources.getDrawable(this.availableStockValue.context, R.drawable.ic_alert_icon)
                drawable = alertDrawable
            }
        }
        else
        {
            drawable = alertDrawable
        }
        if (bindAll != 0L)
        {
            // Views are written only on a view-model change or a full rebind. A pass with no such
            // bits leaves the screen unchanged.
            TextViewBindingAdapter.setDrawableEnd(this.availableStockValue, drawable)
            // Receives the raw stock string, not the parsed number, so the displayed text does not
            // depend on the float parse above.
            setStockText(this.availableStockValue, availableStock)
            TextViewBindingAdapter.setText(this.skuValue, sku)
            this.itemDetailsCard.setVisibility(detailsVisibility)
            this.categoryLayout.setVisibility(categoryVisibility)
            TextViewBindingAdapter.setText(this.categoryValue, categoryText)
            TextViewBindingAdapter.setText(this.costPriceValue, purchaseRateText)
            TextViewBindingAdapter.setText(this.itemNameValue, itemName)
            this.boundView12.setVisibility(skuVisibility)
            ViewBindingAdapter.setPaddingBottom(this.boundView2, bottomPadding)
            this.errorViewBinding.setErrorMessage(errorMessage)
            // The message and the root visibility are set together. The error view shows only when
            // the message is non-empty.
            this.errorViewBinding.root.setVisibility(errorVisibility)
            this.reorderPointLayout.setVisibility(reorderVisibility)
            TextViewBindingAdapter.setText(this.reorderPointValue, reorderLevelText)
            TextViewBindingAdapter.setText(this.sellingPriceValue, salesRateText)
        }
        // Runs on every pass, even when this binding had nothing dirty, so changes pending in the
        // included error view are flushed too.
        this.errorViewBinding.executePendingBindings()
    }

    public companion object {
        /**
         * Declares one include, "error_view", at slot 20 inside the view at slot 3.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(37)

        /**
         * Maps view ids to array slots 16–36. Slot 20 is skipped because it belongs to the
         * include. Slots 0–15 are found through layout tags instead.
         */
        public val sViewsWithIds: SparseIntArray = SparseIntArray()
        init {
            sIncludes.setIncludes(3, arrayOf<String>("error_view"), intArrayOf(20), intArrayOf(R.layout.error_view))
            sViewsWithIds.put(R.id.toolbar, 16)
            sViewsWithIds.put(R.id.progressbar, 17)
            sViewsWithIds.put(R.id.item_image_details, 18)
            sViewsWithIds.put(R.id.item_layout_image, 19)
            sViewsWithIds.put(R.id.item_scroll_view, 21)
            sViewsWithIds.put(R.id.card_item_headings, 22)
            sViewsWithIds.put(R.id.available_qantites, 23)
            sViewsWithIds.put(R.id.category_text, 24)
            sViewsWithIds.put(R.id.reorder_point_title, 25)
            sViewsWithIds.put(R.id.sku_title_details, 26)
            sViewsWithIds.put(R.id.card_item_price_details_headings, 27)
            sViewsWithIds.put(R.id.selling_price_heading, 28)
            sViewsWithIds.put(R.id.cost_price_heading, 29)
            sViewsWithIds.put(R.id.linearLayout2, 30)
            sViewsWithIds.put(R.id.analytics_heading, 31)
            sViewsWithIds.put(R.id.spinner, 32)
            sViewsWithIds.put(R.id.mChart, 33)
            sViewsWithIds.put(R.id.emptyimage, 34)
            sViewsWithIds.put(R.id.emptytext, 35)
            sViewsWithIds.put(R.id.update_stock, 36) } }
}
