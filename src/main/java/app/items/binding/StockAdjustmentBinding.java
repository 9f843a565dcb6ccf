/*
 * Binds one Items row of the item list to its views, and turns the row's plus, minus and
 * quantity-text events into calls on an ItemListViewModel. Each setter stores its value in an
 * inherited field, ORs a bit into dirtyFlags and requests a rebind. executeBindings then takes and
 * clears the flags under the lock and recomputes only the view groups whose bits are set. The
 * search query decides which layouts show. Stock, reorder level, expanded and editable decide the
 * stock colour and the leading drawable. count is the adapter position the click handlers act on.
 */
package app.items.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.finance.model.AttachmentDetails;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoMediumEditText;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.items.Items;
import com.zoho.stocktracker.ui.items.list.ItemListFragment;

import java.util.ArrayList;

import app.dialog.AppUtils;
import app.items.list.nav.ItemListViewModel;
import kotlin.text.StringsKt;
import app.stock.ui.ItemViewsKt;
import app.ui.listener.ItemClickBinder;
import app.ui.listener.PositionClickListener;
import app.util.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public class StockAdjustmentBinding extends ItemListItemBaseBinding implements ItemClickBinder.BinderListener, PositionClickListener.OnPositionClickListener {
    /**
     * Maps two layout ids to binding slots 16 and 17 of the 18-slot array that the constructor
     * reads by index.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Dirty bits are 1 item, 2 search query, 4 editable, 8 filter, 0x20 count, 0x40 expanded and
     * 0x100 full rebind. The value starts at -1 (every bit set), and invalidateAll replaces it
     * with 0x100 before the first bind. Bits above 0x100 are only ever set on the local copy
     * inside executeBindings.
     */
    public long dirtyFlags = -1L;
    public final RelativeLayout adjustmentRow;
    public final ImageView errorIcon;
    public final LinearLayout valueLayout;
    public final LinearLayout controlsLayout;
    public final LinearLayout stockLayout;
    /**
     * Routes text changes to onTextChanged. It is attached to searchInput only in the 0x100 branch
     * of executeBindings.
     */
    public final TextViewBindingAdapter.OnTextChanged quantityWatcher;
    public final View.OnClickListener decrementListener;
    public final View.OnClickListener incrementListener;

    static {
        viewIds.put(R.id.stock_adjustment_value, 16);
        viewIds.put(R.id.ic_check_icon, 17);
    }

    public StockAdjustmentBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the row layout's views into one 18-slot array and hands it to the private
        // constructor, which picks them out by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, viewIds));
    }

    private StockAdjustmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Thirteen slots go to the superclass in its parameter order, not slot order. Slots 4, 6,
        // 10, 11 and 12 become this class's own fields below.
        super(bindingComponent, root, 0, (RobotoMediumEditText) bindings[14], (RobotoRegularTextView) bindings[13],
                (RobotoRegularTextView) bindings[15], (RobotoBoldTextView) bindings[3],
                (RobotoRegularTextView) bindings[9], (RobotoRegularTextView) bindings[7],
                (RobotoRegularTextView) bindings[8], (CardView) bindings[0], (RobotoRegularTextView) bindings[5],
                (RobotoRegularTextView) bindings[17], (ImageView) bindings[1], (RobotoRegularTextView) bindings[2],
                (RobotoRegularTextView) bindings[16]);
        // Tags are cleared once the views are captured. The root then carries this binding under
        // R.id.dataBinding so it can be recovered from the view.
        this.searchInput.setTag(null);
        this.titleLabel.setTag(null);
        this.subtitleLabel.setTag(null);
        this.priceLabel.setTag(null);
        this.stockLabel.setTag(null);
        this.valueLabel.setTag(null);
        this.totalLabel.setTag(null);
        this.card.setTag(null);
        this.countLabel.setTag(null);
        this.iconView.setTag(null);
        this.statusLabel.setTag(null);
        this.adjustmentRow = (RelativeLayout) bindings[10];
        this.adjustmentRow.setTag(null);
        this.errorIcon = (ImageView) bindings[11];
        this.errorIcon.setTag(null);
        this.valueLayout = (LinearLayout) bindings[12];
        this.valueLayout.setTag(null);
        this.controlsLayout = (LinearLayout) bindings[4];
        this.controlsLayout.setTag(null);
        this.stockLayout = (LinearLayout) bindings[6];
        this.stockLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // onTextChanged receives a callback index but never checks it, so the 2 here does not
        // select any behaviour.
        this.quantityWatcher = new ItemClickBinder(this, 2);
        // Ids 1 and 3 are the sourceId values onItemClick handles. 1 is the decrement
        // click and 3 the increment click.
        this.decrementListener = new PositionClickListener(this, 1);
        this.incrementListener = new PositionClickListener(this, 3);
        // Sets dirtyFlags to 0x100, so the first executeBindings runs every branch and attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock means a setter called during this pass sets a fresh
        // bit and triggers another pass instead of being lost.
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Inherited values are read once into locals, so the whole pass works on one snapshot of
        // them.
        Items item = this.item;
        String searchQuery = this.searchQuery;
        Boolean isEditable = this.isEditable;
        Boolean isExpanded = this.isExpanded;
        boolean showNegativeIcon;
        int errorIconVisibility;
        String itemName;
        ArrayList<AttachmentDetails> documents;
        String categoryDisplay;
        int categoryVisibility;
        int availableColor;
        String availableStock;
        bindItem: {
            // 0x145 is item, editable, expanded or full rebind. It gates stock parsing and the
            // leading drawable, whose reorder check later also reads editable.
            if ((flags & 0x145L) != 0L) {
                if (item != null) {
                    availableStock = item.getAvailableStock();
                } else {
                    availableStock = null;
                }
                boolean expanded = ViewDataBinding.safeUnbox(isExpanded);
                // Missing or non-numeric stock text counts as zero here.
                float stock = ViewDataBinding.safeUnbox(availableStock != null ? StringsKt.toFloatOrNull(availableStock) : null);
                long itemFlags = 0x101L & flags;
                if (itemFlags != 0L) {
                    int lowStock;
                    // Anything under one counts as low. A stock of 0.5, or a missing stock read as
                    // 0, colours the stock label red; 1 or more uses available_stock_color.
                    if (stock < 1.0F) {
                        lowStock = 1;
                    } else {
                        lowStock = 0;
                    }
                    if (itemFlags != 0L) {
                        // These high bits only record which branch was taken, on the local flags.
                        // dirtyFlags itself is not touched.
                        flags |= lowStock != 0 ? 17179869184L : 8589934592L;
                    }
                    RobotoRegularTextView view;
                    int colorRes;
                    if (lowStock != 0) {
                        view = this.stockLabel;
                        colorRes = R.color.red;
                    } else {
                        view = this.stockLabel;
                        colorRes = R.color.available_stock_color;
                    }
                    availableColor = ViewDataBinding.getColorFromResource(view, colorRes);
                } else {
                    availableColor = 0;
                }
                // Non-short-circuit &: the alert needs the row expanded and stock below zero.
                // Expanded with stock "-2" gives true; collapsed with the same stock gives false.
                showNegativeIcon = expanded & stock < 0.0F;
                if ((0x145L & flags) != 0L) {
                    // 0x2000000 (33554432) is set when no negative alert applies. That bit is what
                    // later lets the reorder-level check run.
                    flags |= showNegativeIcon ? 67108864L : 33554432L;
                }
                // Item details are read only when the item changed or on a full rebind. A change
                // to only expanded or editable skips to the defaults after the block. Those
                // defaults are never applied, because the 0x101 view updates at the end are
                // skipped as well.
                long detailFlags = 0x101L & flags;
                if (detailFlags != 0L) {
                    String errorMessage;
                    String category;
                    if (item != null) {
                        itemName = item.getItemName();
                        documents = item.getDocuments();
                        errorMessage = item.getErrorMessage();
                        category = item.getCategory();
                    } else {
                        itemName = null;
                        documents = null;
                        errorMessage = null;
                        category = null;
                    }
                    // TextUtils.isEmpty treats null and "" alike. A missing error hides the error
                    // icon (8 is GONE), and a missing category hides the category text.
                    boolean noError = TextUtils.isEmpty(errorMessage);
                    boolean noCategory = TextUtils.isEmpty(category);
                    categoryDisplay = StringHelper.concatStrings(" ", category);
                    if (detailFlags != 0L) {
                        flags |= noError ? 65536L : 32768L;
                    }
                    if ((flags & 0x101L) != 0L) {
                        flags |= noCategory ? 268435456L : 134217728L;
                    }
                    if (noError) {
                        errorIconVisibility = 8;
                    } else {
                        errorIconVisibility = 0;
                    }
                    if (noCategory) {
                        categoryVisibility = 8;
                        // Leaves the labeled block so the defaults below don't overwrite the
                        // values just computed.
                        break bindItem;
                    }
                    categoryVisibility = 0;
                    break bindItem;
                }
            } else {
                showNegativeIcon = false;
                availableStock = null;
                availableColor = 0;
            }
            // Reached when nothing in 0x145 changed, or when only expanded or editable changed. In
            // both cases these values go unused.
            categoryDisplay = null;
            errorIconVisibility = 0;
            categoryVisibility = 0;
            itemName = null;
            documents = null;
        }
        // 0x102 is search query or full rebind. Everything in this block is layout visibility
        // driven by the query.
        long queryFlags = 0x102L & flags;
        int controlsVisibility;
        int priceVisibility;
        int valueLayoutVisibility;
        int stockLayoutVisibility;
        int valueLabelVisibility;
        int adjustmentRowVisibility;
        int totalLabelVisibility;
        if (queryFlags != 0L) {
            // With query "adjustment", the stock layout, value label and value layout show, while
            // the price label, controls, adjustment row and total label hide. With a null or empty
            // query, the price label, adjustment row and total label show, controls show only if
            // AppUtils.isCategoryEnabled, and the stock layout and value views hide. Any other
            // text shows the stock layout, adjustment row and total label, and hides the price
            // label, controls and value views.
            boolean emptyQuery = TextUtils.isEmpty(searchQuery);
            if (queryFlags != 0L) {
                flags |= emptyQuery ? 262144L : 131072L;
            }
            boolean isAdjustment;
            if (searchQuery != null) {
                // Exact, case-sensitive match: "Adjustment" is treated like any other search text.
                isAdjustment = searchQuery.equals("adjustment");
            } else {
                isAdjustment = false;
            }
            if ((flags & 0x102L) != 0L) {
                long baseFlags;
                long extraFlag;
                if (isAdjustment) {
                    baseFlags = flags | 0x4000L;
                    extraFlag = 1073741824L;
                } else {
                    baseFlags = flags | 0x2000L;
                    extraFlag = 536870912L;
                }
                flags = baseFlags | extraFlag;
            }
            AppUtils instance = AppUtils.INSTANCE;
            // Non-short-circuit &, so isCategoryEnabled is called with the root's context even
            // when the query is non-empty.
            boolean showControls = AppUtils.isCategoryEnabled(mRoot.getContext()) & emptyQuery;
            stockLayoutVisibility = emptyQuery ? 8 : 0;
            boolean hasQuery = !emptyQuery;
            valueLabelVisibility = isAdjustment ? 0 : 8;
            adjustmentRowVisibility = isAdjustment ? 8 : 0;
            boolean notAdjustment = !isAdjustment;
            if ((flags & 0x102L) != 0L) {
                flags |= showControls ? 1048576L : 524288L;
            }
            if ((flags & 0x102L) != 0L) {
                flags |= hasQuery ? 4294967296L : 2147483648L;
            }
            if ((flags & 0x102L) != 0L) {
                long baseFlags;
                long extraFlag;
                if (notAdjustment) {
                    baseFlags = flags | 0x400L;
                    extraFlag = 4194304L;
                } else {
                    baseFlags = flags | 0x200L;
                    extraFlag = 2097152L;
                }
                flags = baseFlags | extraFlag;
            }
            controlsVisibility = showControls ? 0 : 8;
            priceVisibility = hasQuery ? 8 : 0;
            valueLayoutVisibility = notAdjustment ? 8 : 0;
            totalLabelVisibility = notAdjustment ? 0 : 8;
        } else {
            // These zeros are never applied, because the visibility calls run only under 0x102,
            // which this branch excludes.
            controlsVisibility = 0;
            priceVisibility = 0;
            adjustmentRowVisibility = 0;
            totalLabelVisibility = 0;
            valueLayoutVisibility = 0;
            valueLabelVisibility = 0;
            stockLayoutVisibility = 0;
        }
        // This bit is only set when the negative-stock alert was ruled out, so a row showing that
        // alert never runs the reorder check.
        long reorderFlags = flags & 0x2000000L;
        String reorderLevel;
        boolean hasReorderLevel;
        if (reorderFlags != 0L) {
            if (item != null) {
                reorderLevel = item.getReorderLevel();
            } else {
                reorderLevel = null;
            }
            // A null or empty reorder level leaves 0x1000000 clear, so no comparison is made and
            // the plain circle is used.
            hasReorderLevel = !TextUtils.isEmpty(reorderLevel);
            if (reorderFlags != 0L) {
                if (hasReorderLevel) {
                    flags |= 0x1000000L;
                } else {
                    flags |= 0x800000L;
                }
            }
        } else {
            reorderLevel = null;
            hasReorderLevel = false;
        }
        long reorderCheckFlags = flags & 0x1000000L;
        Drawable priceDrawable;
        if (reorderCheckFlags != 0L) {
            // Re-reads stock from the item. When the item is null, the earlier value stays, and a
            // missing or non-numeric stock unboxes to 0 below.
            if (item != null) {
                availableStock = item.getAvailableStock();
            }
            // Reached only with a non-empty reorder level.
            Float reorder = Float.valueOf(reorderLevel);
            Float available = availableStock != null ? StringsKt.toFloatOrNull(availableStock) : null;
            boolean editable = ViewDataBinding.safeUnbox(isEditable);
            float reorderValue = ViewDataBinding.safeUnbox(reorder);
            // Stock "3", reorder level "5" and editable true give 3 < 5, so the reorder alert icon
            // is used. With editable false or null, or with stock "7", the circle is used.
            boolean showReorderIcon = ViewDataBinding.safeUnbox(available) < reorderValue & editable;
            if (reorderCheckFlags != 0L) {
                flags |= showReorderIcon ? 4096L : 2048L;
            }
            if (showReorderIcon) {
                priceDrawable = AppCompatResources.getDrawable(this.priceLabel.getContext(), R.drawable.ic_reorder_alert_icon);
            } else {
                priceDrawable = AppCompatResources.getDrawable(this.priceLabel.getContext(), R.drawable.circle);
            }
        } else {
            priceDrawable = null;
        }
        // The drawable is settled in order. It is the circle when there is no reorder level, and
        // null when the reorder path wasn't taken. The alert icon then overrides either when
        // showNegativeIcon is true.
        if ((flags & 0x2000000L) != 0L) {
            if (!hasReorderLevel) {
                priceDrawable = AppCompatResources.getDrawable(this.priceLabel.getContext(), R.drawable.circle);
            }
        } else {
            priceDrawable = null;
        }
        long alertFlags = flags & 0x145L;
        if (alertFlags != 0L) {
            if (showNegativeIcon) {
                priceDrawable = AppCompatResources.getDrawable(this.priceLabel.getContext(), R.drawable.ic_alert_icon);
            }
        } else {
            // This null is never applied, since the drawable reaches the view only under the same
            // 0x145 check.
            priceDrawable = null;
        }
        // 0x100 comes only from invalidateAll, so the text watcher and both click listeners are
        // attached then, not on ordinary property changes.
        if ((flags & 0x100L) != 0L) {
            RobotoMediumEditText input = this.searchInput;
            TextViewBindingAdapter.OnTextChanged watcherListener = this.quantityWatcher;
            TextViewBindingAdapter.setTextWatcher(input, null, watcherListener, null, null);
            this.titleLabel.setOnClickListener(this.decrementListener);
            this.subtitleLabel.setOnClickListener(this.incrementListener);
        }
        if (alertFlags != 0L) {
            RobotoBoldTextView view = this.priceLabel;
            // setCompoundDrawablesRelative uses the drawable's existing bounds, so they are first
            // set to its intrinsic size. The top, end and bottom drawables already on the label
            // are kept.
            TextViewBindingAdapter.setIntrinsicBounds(priceDrawable);
            Drawable[] drawables = view.getCompoundDrawablesRelative();
            view.setCompoundDrawablesRelative(priceDrawable, drawables[1], drawables[2], drawables[3]);
        }
        if ((0x102L & flags) != 0L) {
            // The values applied here come from the query block above, which ran under the same
            // mask.
            this.priceLabel.setVisibility(priceVisibility);
            this.valueLabel.setVisibility(valueLabelVisibility);
            this.totalLabel.setVisibility(totalLabelVisibility);
            this.adjustmentRow.setVisibility(adjustmentRowVisibility);
            this.valueLayout.setVisibility(valueLayoutVisibility);
            this.controlsLayout.setVisibility(controlsVisibility);
            this.stockLayout.setVisibility(stockLayoutVisibility);
        }
        if ((flags & 0x101L) != 0L) {
            // Runs on an item change or a full rebind. availableStock is null for a missing item
            // and is passed as is to the ItemViewsKt helpers.
            ItemViewsKt.setAvailableStockValues(this.priceLabel, availableStock);
            this.stockLabel.setTextColor(availableColor);
            ItemViewsKt.setStockAdjustmentValues(this.stockLabel, availableStock);
            this.countLabel.setVisibility(categoryVisibility);
            TextViewBindingAdapter.setText(this.countLabel, categoryDisplay);
            ItemViewsKt.bindItemImage(this.iconView, documents);
            TextViewBindingAdapter.setText(this.statusLabel, itemName);
            this.errorIcon.setVisibility(errorIconVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including filter or count bits that change no view.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: earlier bits are dropped. Every view-group mask includes 0x100,
            // so nothing is missed.
            this.dirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
        synchronized (this) {
            // Bit 2 feeds only the 0x102 visibility block.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(20);
        requestRebind();
    }

    @Override
    public void setExpanded(Boolean expanded) {
        this.isExpanded = expanded;
        synchronized (this) {
            // Bit 0x40 re-runs the 0x145 block, where it decides the negative-stock alert.
            this.dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public void setEditable(Boolean editable) {
        this.isEditable = editable;
        synchronized (this) {
            // Bit 4 re-runs the 0x145 block; editable matters only in the reorder comparison.
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(23);
        requestRebind();
    }

    @Override
    public void setItem(Items item) {
        this.item = item;
        synchronized (this) {
            // Bit 1 is in both 0x145 and 0x101, so a new item recomputes the colour, texts, image,
            // error icon and drawable.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(25);
        requestRebind();
    }

    @Override
    public void setFilter(ItemListViewModel filter) {
        this.filter = filter;
        synchronized (this) {
            // Bit 8 is in no view mask. The filter is read only by the callbacks, so
            // executeBindings changes no view for it.
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public void setCount(Integer count) {
        this.count = count;
        synchronized (this) {
            // Bit 0x20 drives no view either; onItemClick reads count as the adapter position.
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(33);
        requestRebind();
    }

    /**
     * In the adjustment picker a quantity typed (or stepped) for an item with a server id becomes
     * its line; text that is no number changes nothing.
     */
    @Override
    public void onTextChanged(int callbackIndex, CharSequence text) {
        ItemListViewModel filter = this.filter;
        Items item = this.item;
        // searchQuery must equal "adjustment" exactly. For example, typing "12" forwards the raw
        // text "12", while "" or "-" sends nothing.
        if (filter != null && item != null && "adjustment".equals(this.searchQuery) && !TextUtils.isEmpty(item.getItemId())
                && StringsKt.toFloatOrNull(String.valueOf(text)) != null) {
            filter.view.onItemEdited(item, this.searchQuery, String.valueOf(text));
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg) {
        // Ids other than 1 and 3 do nothing. Both branches take the same steps and differ only in
        // adding or subtracting one, and in their fallback value.
        if (sourceId != 1) {
            if (sourceId == 3) {
                ItemListViewModel filter = this.filter;
                Items item = this.item;
                Integer count = this.count;
                // A null item ignores the click. An item with an empty id shows the filter's
                // warning dialog instead of changing any quantity.
                if (item != null) {
                    if (!TextUtils.isEmpty(item.getItemId())) {
                        if (filter != null) {
                            // count is unboxed here as this row's adapter position.
                            int position = count;
                            ItemListFragment fragment = filter.view;
                            // A filter whose view is unset fails with Kotlin's
                            // UninitializedPropertyAccessException naming mView.
                            if (fragment == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mView");
                                throw null;
                            }
                            Intrinsics.checkNotNull(fragment);
                            // The quantity is read from the holder at that position in the
                            // fragment's recyclerView, not from this binding's own views. If the
                            // row is off screen, the holder and the field are null.
                            RecyclerView.ViewHolder holder = ((RecyclerView) fragment.requireView().findViewById(R.id.recyclerView))
                                    .findViewHolderForAdapterPosition(position);
                            View itemView;
                            RobotoMediumEditText adjustmentCount;
                            if (holder != null && (itemView = holder.itemView) != null) {
                                adjustmentCount = (RobotoMediumEditText) itemView.findViewById(R.id.adjustment_count);
                            } else {
                                adjustmentCount = null;
                            }
                            // With no field, String.valueOf gives "null". That does not parse, so
                            // the fallback branch below still runs.
                            String quantity = String.valueOf(adjustmentCount != null ? adjustmentCount.getText() : null);
                            if (adjustmentCount != null) {
                                // The cursor moves to the end and the field takes focus before its
                                // value is replaced.
                                adjustmentCount.setSelection(String.valueOf(adjustmentCount.getText()).length());
                            }
                            if (adjustmentCount != null) {
                                adjustmentCount.requestFocus();
                            }
                            if (StringsKt.toFloatOrNull(quantity) != null) {
                                AppUtils instance = AppUtils.INSTANCE;
                                // For example, "2" becomes 3 and is formatted by AppUtils.df. The
                                // formatted text, not the raw sum, is re-parsed for the float
                                // passed on.
                                String newQuantity = AppUtils.df.format(Double.parseDouble(quantity) + 1);
                                Intrinsics.checkNotNullExpressionValue(newQuantity, "InventoryUtil.df.format(\u2026eQuantity.toDouble() + 1)");
                                if (adjustmentCount != null) {
                                    adjustmentCount.setText(newQuantity);
                                }
                                filter.updateAdjustmentView(newQuantity, position, StringsKt.toFloatOrNull(newQuantity));
                            } else {
                                if (adjustmentCount != null) {
                                    // Empty or non-numeric text starts the count at 1.
                                    // updateAdjustmentView is still called even when no field was
                                    // found.
                                    adjustmentCount.setText("1");
                                }
                                filter.updateAdjustmentView("1", position, 1.0F);
                            }
                        }
                    } else if (filter != null) {
                        filter.showWarningDialog();
                    }
                }
            }
        } else {
            ItemListViewModel filter = this.filter;
            Items item = this.item;
            Integer count = this.count;
            if (item != null) {
                if (!TextUtils.isEmpty(item.getItemId())) {
                    if (filter != null) {
                        int position = count;
                        ItemListFragment fragment = filter.view;
                        if (fragment == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mView");
                            throw null;
                        }
                        Intrinsics.checkNotNull(fragment);
                        RecyclerView.ViewHolder holder = ((RecyclerView) fragment.requireView().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position);
                        View itemView;
                        RobotoMediumEditText adjustmentCount;
                        if (holder != null && (itemView = holder.itemView) != null) {
                            adjustmentCount = (RobotoMediumEditText) itemView.findViewById(R.id.adjustment_count);
                        } else {
                            adjustmentCount = null;
                        }
                        if (holder != null) {
                            View holderView = holder.itemView;
                            if (holderView != null) {
                                RobotoRegularTextView minusButton = (RobotoRegularTextView) holderView.findViewById(R.id.adjustment_count_minus);
                            }
                        }
                        String quantity = String.valueOf(adjustmentCount != null ? adjustmentCount.getText() : null);
                        if (adjustmentCount != null) {
                            adjustmentCount.setSelection(String.valueOf(adjustmentCount.getText()).length());
                        }
                        if (adjustmentCount != null) {
                            adjustmentCount.requestFocus();
                        }
                        if (StringsKt.toFloatOrNull(quantity) != null) {
                            AppUtils instance = AppUtils.INSTANCE;
                            // For example, "2" becomes 1 and "0" becomes -1, so counts can drop
                            // below zero.
                            String newQuantity = AppUtils.df.format(Double.parseDouble(quantity) - 1);
                            Intrinsics.checkNotNullExpressionValue(newQuantity, "InventoryUtil.df.format(\u2026eQuantity.toDouble() - 1)");
                            if (adjustmentCount != null) {
                                adjustmentCount.setText(newQuantity);
                            }
                            filter.updateAdjustmentView(newQuantity, position, StringsKt.toFloatOrNull(newQuantity));
                        } else {
                            if (adjustmentCount != null) {
                                // Non-numeric text starts the count at -1 rather than 0.
                                adjustmentCount.setText("-1");
                            }
                            filter.updateAdjustmentView("-1", position, -1.0F);
                        }
                    }
                } else if (filter != null) {
                    filter.showWarningDialog();
                }
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItems(ArrayList items) {
    }

    @Override
    public void setSortedItems(ArrayList sortedList) {
    }
}
