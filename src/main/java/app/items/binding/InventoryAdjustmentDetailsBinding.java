/*
 * Binds an AdjustmentViewModel's adjustment onto the adjustment details views. The constructor
 * casts the 19 views found by mapBindings into the base binding and local fields. setItemDetails
 * and invalidateAll record in dirtyFlags what changed, then ask for a rebind. executeBindings
 * takes and clears those flags under the same lock and derives the date text, description, error
 * message, first custom field value and its initial, line item count and visibilities, then writes
 * them to the views. The included error_view binding is invalidated, checked and executed along
 * with this one.
 */
package app.items.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;

import app.inventory.adjustment.CustomField;
import app.inventory.adjustment.LineItem;
import app.adjustment.ui.AdjustmentViewModel;
import app.dialog.AppUtils;
import app.stock.ui.ItemViewsKt;

import java.util.ArrayList;

public class InventoryAdjustmentDetailsBinding extends ItemDetailsBaseBinding {
    /**
     * Filled by the static block. Slot 13 is the error_view layout included inside slot 1. Views
     * that only carry ids get slots 11, 12 and 14 to 18. Slots are indices into the array the
     * constructor casts from.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;
    public final LinearLayout detailsLayout;
    public final ErrorViewBaseBinding errorView;
    /**
     * Value 1 means the item was set and value 2 means full invalidation. executeBindings tests
     * both through the mask 3. Higher bits are added only inside one pass, as local branch
     * markers.
     */
    public long dirtyFlags;
    public final CoordinatorLayout coordinatorLayout;
    public final LinearLayout rootLayout;

    public InventoryAdjustmentDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // 19 is the bindings array size, covering slots 0 to 18 cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includedLayouts, viewsWithIds));
    }

    private InventoryAdjustmentDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CardView) bindings[15], (RobotoRegularTextView) bindings[8],
                (RobotoRegularTextView) bindings[5], (RobotoRegularTextView) bindings[10], (View) bindings[9],
                (AppBarLayout) bindings[14], (RobotoRegularTextView) bindings[7], (RobotoBoldTextView) bindings[4],
                (RobotoRegularTextView) bindings[17], (View) bindings[12], (RobotoBoldTextView) bindings[3],
                (RobotoRegularTextView) bindings[16], (RecyclerView) bindings[18], (RobotoBoldTextView) bindings[2],
                (View) bindings[11]);
        // -1 marks everything dirty while the views are wired. invalidateAll at the end replaces
        // it with 2.
        this.dirtyFlags = -1;
        // Clears the tags that mapBindings used to locate these views.
        nameView.setTag(null);
        descriptionView.setTag(null);
        codeView.setTag(null);
        descriptionDivider.setTag(null);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.coordinatorLayout = (CoordinatorLayout) bindings[1];
        this.coordinatorLayout.setTag(null);

        this.errorView = (ErrorViewBaseBinding) bindings[13];
        // Links the included error view binding back to this binding as its container.
        if (this.errorView != null) {
            this.errorView.mContainingBinding = this;
        }

        this.detailsLayout = (LinearLayout) bindings[6];
        this.detailsLayout.setTag(null);
        amountView.setTag(null);
        balanceView.setTag(null);
        taxView.setTag(null);
        totalView.setTag(null);

        // Stores this binding on the root view under the dataBinding id, so it can be looked up
        // from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        ViewDataBinding.IncludedLayouts tmpIncludes = new ViewDataBinding.IncludedLayouts(19);
        tmpIncludes.setIncludes(1, new String[]{"error_view"}, new int[]{13}, new int[]{R.layout.error_view});
        SparseIntArray tmpViews = new SparseIntArray();
        tmpViews.put(R.id.toolbar, 11);
        tmpViews.put(R.id.progressbar, 12);
        tmpViews.put(R.id.home_app_bar_layout, 14);
        tmpViews.put(R.id.card_adjustment_details, 15);
        tmpViews.put(R.id.quanties_title, 16);
        tmpViews.put(R.id.products_title, 17);
        tmpViews.put(R.id.recyclerView, 18);
        includedLayouts = tmpIncludes;
        viewsWithIds = tmpViews;
    }

    @Override
    public void executeBindings() {
        long originalFlags;
        // The flags are copied and zeroed atomically, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            originalFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AdjustmentViewModel mItem = this.item;
        // Nonzero only after setItemDetails (bit 1) or invalidateAll (bit 2). Otherwise nothing
        // below touches the views.
        long bindingStateMask = originalFlags & 3L;
        InventoryAdjustments mAdjustment;
        ArrayList<CustomField> customFields;
        String description;
        String dateText;
        boolean isDescEmpty;
        boolean hasCustomFields;
        int errorVisibility;
        String lineItemCountText;
        String errorMessage;
        int detailsVisibility;
        int descVisibility;
        ArrayList<LineItem> lineItems;
        if (bindingStateMask != 0L) {
            if (mItem != null) {
                // A null item or adjustment is not skipped; it empties the screen. Description
                // becomes "" and hidden, the error view and details layout are hidden, and the
                // line item count shows "0".
                mAdjustment = mItem.adjustment;
            } else {
                mAdjustment = null;
            }
            String date;
            if (mAdjustment != null) {
                customFields = mAdjustment.getCustom_fields();
                date = mAdjustment.getDate();
                description = mAdjustment.getDescription();
                errorMessage = mAdjustment.getErrorMessage();
                lineItems = mAdjustment.getLine_items();
            } else {
                customFields = null;
                date = null;
                description = null;
                errorMessage = null;
                lineItems = null;
            }
            int customFieldCount = customFields != null ? customFields.size() : 0;
            // Converts the date between the fixed pattern yyyy-MM-dd and the date format
            // preference read from the root view's context.
            dateText = AppUtils.convertDateFormat(AppUtils.getDateFormatPref(mRoot.getContext()), "yyyy-MM-dd", date);
            isDescEmpty = TextUtils.isEmpty(description);
            boolean isErrorMsgEmpty = TextUtils.isEmpty(errorMessage);
            // Of the bits added in this pass, later steps test only 0x8, 0x20, 0x800 and 0x80000.
            if (bindingStateMask != 0L) {
                if (isDescEmpty) {
                    originalFlags |= 0x2000L | 0x8000L;
                } else {
                    originalFlags |= 0x1000L | 0x4000L;
                }
            }
            if ((originalFlags & 3L) != 0L) {
                originalFlags |= isErrorMsgEmpty ? 0x20000L : 0x10000L;
            }
            int lineItemCount = lineItems != null ? lineItems.size() : 0;
            hasCustomFields = customFieldCount > 0;
            boolean noCustomFields = customFieldCount == 0;
            descVisibility = isDescEmpty ? View.GONE : View.VISIBLE;
            errorVisibility = isErrorMsgEmpty ? View.GONE : View.VISIBLE;
            lineItemCountText = String.valueOf(lineItemCount);
            if ((originalFlags & 3L) != 0L) {
                // With at least one custom field, 0x8, 0x800 and 0x80000 request the first field's
                // text, visibility and initial below. With none, the alternative bits leave that
                // work out.
                if (hasCustomFields) {
                    originalFlags |= 0x8L | 0x800L | 0x80000L;
                } else {
                    originalFlags |= 0x4L | 0x400L | 0x40000L;
                }
            }
            if ((originalFlags & 3L) != 0L) {
                originalFlags |= noCustomFields ? 0x80L : 0x40L;
            }
            // The details layout shows only when at least one custom field exists.
            detailsVisibility = noCustomFields ? View.GONE : View.VISIBLE;
        } else {
            mAdjustment = null;
            customFields = null;
            dateText = null;
            isDescEmpty = false;
            errorVisibility = 0;
            lineItemCountText = null;
            hasCustomFields = false;
            description = null;
            errorMessage = null;
            lineItems = null;
            detailsVisibility = 0;
            descVisibility = 0;
        }
        String customFieldText;
        String firstValue;
        boolean isValueLong;
        int valueVisibility;
        // Entered only when custom fields exist, because these bits are set only in that branch.
        // That is also why the get(0) below cannot go out of range.
        if ((originalFlags & 0x80808L) != 0L) {
            if (mItem != null) {
                mAdjustment = mItem.adjustment;
            }
            if (mAdjustment != null) {
                customFields = mAdjustment.getCustom_fields();
            }
            if ((originalFlags & 0x8L) != 0L) {
                CustomField firstCF;
                if (customFields != null) {
                    // getFromList returns null rather than throwing for a null list or an
                    // out-of-range index.
                    firstCF = ViewDataBinding.getFromList(customFields, 0);
                } else {
                    firstCF = null;
                }
                if (firstCF != null) {
                    customFieldText = firstCF.getContactName();
                } else {
                    customFieldText = null;
                }
            } else {
                customFieldText = null;
            }
            if ((originalFlags & 0x80800L) != 0L) {
                CustomField firstCF;
                if (customFields != null) {
                    firstCF = customFields.get(0);
                } else {
                    firstCF = null;
                }
                if (firstCF != null) {
                    firstValue = firstCF.getContactName();
                } else {
                    firstValue = null;
                }
                // A null value counts as length 0, the same as an empty one.
                int valueLength = firstValue != null ? firstValue.length() : 0;
                if ((originalFlags & 0x80000L) != 0L) {
                    // Every non-empty value gets an initial: "Damaged" gives "D", while an empty
                    // value ends up as "".
                    isValueLong = valueLength > 0;
                    originalFlags |= isValueLong ? 0x20L : 0x10L;
                } else {
                    isValueLong = false;
                }
                // An empty first value hides the name and amount views even though custom fields
                // exist.
                if ((originalFlags & 0x800L) != 0L) {
                    boolean isValueEmpty = valueLength == 0;
                    originalFlags |= isValueEmpty ? 0x200L : 0x100L;
                    valueVisibility = isValueEmpty ? View.GONE : View.VISIBLE;
                } else {
                    valueVisibility = 0;
                }
            } else {
                firstValue = null;
                valueVisibility = 0;
                isValueLong = false;
            }
        } else {
            customFieldText = null;
            firstValue = null;
            valueVisibility = 0;
            isValueLong = false;
        }
        long bindingMask = originalFlags & 3L;
        if (bindingMask != 0L) {
            if (isDescEmpty) {
                description = "";
            }
        } else {
            description = null;
        }
        int customFieldVisibility;
        if (bindingMask != 0L) {
            if (!hasCustomFields) {
                customFieldText = "";
            }
            // Example: with two custom fields whose first value is "Damaged", the name view shows
            // "Damaged" and is VISIBLE. With no custom fields it gets "" and GONE.
            customFieldVisibility = hasCustomFields ? valueVisibility : View.GONE;
        } else {
            customFieldText = null;
            customFieldVisibility = 0;
        }
        // initialText is the first character of the first custom field value, or "" when there are
        // no custom fields or that value is empty.
        String initialText = (originalFlags & 0x20L) != 0L && firstValue != null ? firstValue.substring(0, 1) : null;
        // These resets decide the initial whenever values were computed. Only when neither bit 1
        // nor bit 2 was set does it stay null, and then the views are not written.
        if ((originalFlags & 0x80000L) != 0L) {
            if (!isValueLong) {
                initialText = "";
            }
        } else {
            initialText = null;
        }
        if (bindingMask != 0L) {
            if (!hasCustomFields) {
                initialText = "";
            }
        } else {
            initialText = null;
        }
        // Views are written only when the item was set or everything was invalidated. Otherwise
        // they keep their current content.
        if (bindingMask != 0L) {
            TextViewBindingAdapter.setText(this.nameView, customFieldText);
            this.nameView.setVisibility(customFieldVisibility);
            TextViewBindingAdapter.setText(this.descriptionView, dateText);
            this.codeView.setVisibility(descVisibility);
            TextViewBindingAdapter.setText(this.codeView, description);
            this.descriptionDivider.setVisibility(descVisibility);
            // The error view is shown only for a non-empty error message.
            this.errorView.mRoot.setVisibility(errorVisibility);
            this.errorView.setErrorMessage(errorMessage);
            this.detailsLayout.setVisibility(detailsVisibility);
            this.amountView.setVisibility(customFieldVisibility);
            TextViewBindingAdapter.setText(this.amountView, initialText);
            TextViewBindingAdapter.setText(this.balanceView, lineItemCountText);
            // A null line item list is passed through unchanged to both helpers.
            ItemViewsKt.setPurchaseValues(this.taxView, lineItems);
            ItemViewsKt.setSoldValues(this.totalView, lineItems);
        }
        // Runs on every pass, even when this binding changed nothing, so pending changes in the
        // included error view still get bound.
        this.errorView.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included error view also counts as pending here.
        if (this.errorView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 makes the next executeBindings recompute every view. The included error view
            // is invalidated too.
            this.dirtyFlags = 2;
        }
        this.errorView.invalidateAll();
        requestRebind();
    }

    @Override
    public void setItemDetails(AdjustmentViewModel item) {
        this.item = item;
        synchronized (this) {
            // Bit 1 is ORed in under the lock that executeBindings uses to take the flags, so an
            // item set during a pass is picked up by the next pass.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

}
