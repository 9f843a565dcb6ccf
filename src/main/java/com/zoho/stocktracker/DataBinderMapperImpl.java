/*
 * Turns an inflated layout root into its typed binding object for the seventeen layouts declared
 * here. A static SparseIntArray first converts the Android resource id to a small internal id.
 * getDataBinder then switches on that id, checks the root view's tag against the expected
 * "layout/<name>_0" string and constructs the matching binding class. Resource ids missing from
 * the table yield null rather than an exception, while a known id with a missing or wrong tag
 * throws. collectDependencies hands back three other libraries' mappers as fresh instances.
 */
package com.zoho.stocktracker;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.items.binding.CategoryDetailsBindingImpl;
import app.items.binding.CategoryItemBinding;
import app.items.binding.CategoryListBinding;
import app.items.binding.CategoryQuantityBinding;
import app.items.binding.ContactListViewBinding;
import app.items.binding.ErrorViewBinding;
import app.items.binding.InventoryAdjustmentDetailsBinding;
import app.items.binding.InventoryAdjustmentListItemBinding;
import app.items.binding.ItemDetailsBinding;
import app.items.binding.ItemDetailsBindingImpl;
import app.items.binding.ItemListBinding;
import app.items.binding.ItemQuantityBinding;
import app.items.binding.ProductStockBinding;
import app.items.binding.QuantityDialogBinding;
import app.items.binding.SearchBarBinding;
import app.items.binding.StockAdjustmentBinding;
import app.items.binding.StockMovementBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout resource ids to their binding classes. Through collectDependencies(),
 * it also returns the mappers of the other modules whose layouts are bound as well.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Internal ids run from 1 to 17 with no gaps and must stay above zero. A lookup miss returns
     * 0, and both getDataBinder methods treat 0 as "not one of this module's layouts".
     */
    private static final int LAYOUT_ACTIVEITEMLIST = 1;

    private static final int LAYOUT_ADJUSTMENTCREATION = 2;

    private static final int LAYOUT_ADJUSTMENTDIALOGBOX = 3;

    private static final int LAYOUT_ADJUSTMENTITEMSELECTIONLAYOUT = 4;

    private static final int LAYOUT_ADJUSTMENTLIST = 5;

    private static final int LAYOUT_CATEGORYDETAILSFRAGMENT = 6;

    private static final int LAYOUT_CATEGORYFRAGMENT = 7;

    private static final int LAYOUT_CATEGORYLISTVIEW = 8;

    private static final int LAYOUT_CATEGORYQUANTITYPRODUCTDETAILS = 9;

    private static final int LAYOUT_CONTACTLISTDASHBOARD = 10;

    private static final int LAYOUT_CONTACTLISTVIEW = 11;

    private static final int LAYOUT_ERRORVIEW = 12;

    private static final int LAYOUT_FRAGMENTADJUSTMENTDETAILS = 13;

    private static final int LAYOUT_FRAGMENTITEMDETILS = 14;

    private static final int LAYOUT_ITEMLISTFRAGMENT = 15;

    private static final int LAYOUT_ITEMLISTVIEW = 16;

    private static final int LAYOUT_ITEMSEARCH = 17;

    /**
     * Filled once in the static block below with one entry per layout, and the initial capacity of
     * 17 matches that count. Adding a layout therefore means a new constant, a put below and a new
     * switch case in getDataBinder.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

    static {
        // Keys are the resource ids from R.layout and values are the internal ids above; putting
        // the same resource id twice would keep only the later value.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.active_item_list, LAYOUT_ACTIVEITEMLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adjustment_creation, LAYOUT_ADJUSTMENTCREATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adjustment_dialogbox, LAYOUT_ADJUSTMENTDIALOGBOX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adjustment_item_selection_layout, LAYOUT_ADJUSTMENTITEMSELECTIONLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adjustment_list, LAYOUT_ADJUSTMENTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_details_fragment, LAYOUT_CATEGORYDETAILSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_fragment, LAYOUT_CATEGORYFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_list_view, LAYOUT_CATEGORYLISTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_quantity_product_details, LAYOUT_CATEGORYQUANTITYPRODUCTDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_list_dashboard, LAYOUT_CONTACTLISTDASHBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_list_view, LAYOUT_CONTACTLISTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.error_view, LAYOUT_ERRORVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_adjustment_details, LAYOUT_FRAGMENTADJUSTMENTDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_detils, LAYOUT_FRAGMENTITEMDETILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_fragment, LAYOUT_ITEMLISTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_view, LAYOUT_ITEMLISTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search, LAYOUT_ITEMSEARCH);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 3 matches the three mappers added, and a new instance of each is created on
        // every call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.zoho.zanalytics.DataBinderMapperImpl());
        result.add(new com.zoho.zanalytics.inappupdates.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout known only to a dependency mapper misses here, and control falls through to the
        // final null; a hit such as R.layout.error_view gives 12.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read before the switch, so a known layout whose root view has no tag
            // throws here, whichever case would have matched.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact tag string ending in "_0". For example,
            // R.layout.error_view maps to 12: a root tagged "layout/error_view_0" yields
            // ErrorViewBinding, while "layout/error_view_1" or any other value throws
            // IllegalArgumentException naming error_view and the tag received. Every case either
            // returns or throws, so none falls into the next.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVEITEMLIST: {
                    if("layout/active_item_list_0".equals(tag)) {
                        // The binding class does not follow the layout name: active_item_list is
                        // bound by StockMovementBinding, so renaming either side means editing
                        // this pairing.
                        return new StockMovementBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for active_item_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ADJUSTMENTCREATION: {
                    if("layout/adjustment_creation_0".equals(tag)) {
                        // adjustment_creation is paired with QuantityDialogBinding, not with a
                        // class named after the layout.
                        return new QuantityDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adjustment_creation is invalid. Received: " + tag);
                }
                case  LAYOUT_ADJUSTMENTDIALOGBOX: {
                    if("layout/adjustment_dialogbox_0".equals(tag)) {
                        // adjustment_dialogbox is paired with ItemQuantityBinding.
                        return new ItemQuantityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adjustment_dialogbox is invalid. Received: " + tag);
                }
                case  LAYOUT_ADJUSTMENTITEMSELECTIONLAYOUT: {
                    if("layout/adjustment_item_selection_layout_0".equals(tag)) {
                        // adjustment_item_selection_layout gets ItemDetailsBinding, which is a
                        // different class from the ItemDetailsBindingImpl constructed for
                        // fragment_item_detils.
                        return new ItemDetailsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adjustment_item_selection_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_ADJUSTMENTLIST: {
                    if("layout/adjustment_list_0".equals(tag)) {
                        return new InventoryAdjustmentListItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for adjustment_list is invalid. Received: " + tag);
                }
                case  LAYOUT_CATEGORYDETAILSFRAGMENT: {
                    if("layout/category_details_fragment_0".equals(tag)) {
                        // This case and fragment_item_detils construct a class ending in Impl; the
                        // other cases construct classes without that suffix.
                        return new CategoryDetailsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for category_details_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_CATEGORYFRAGMENT: {
                    if("layout/category_fragment_0".equals(tag)) {
                        return new CategoryListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for category_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_CATEGORYLISTVIEW: {
                    if("layout/category_list_view_0".equals(tag)) {
                        return new CategoryItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for category_list_view is invalid. Received: " + tag);
                }
                case  LAYOUT_CATEGORYQUANTITYPRODUCTDETAILS: {
                    if("layout/category_quantity_product_details_0".equals(tag)) {
                        return new CategoryQuantityBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for category_quantity_product_details is invalid. Received: " + tag);
                }
                case  LAYOUT_CONTACTLISTDASHBOARD: {
                    if("layout/contact_list_dashboard_0".equals(tag)) {
                        // contact_list_dashboard is paired with ProductStockBinding.
                        return new ProductStockBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for contact_list_dashboard is invalid. Received: " + tag);
                }
                case  LAYOUT_CONTACTLISTVIEW: {
                    if("layout/contact_list_view_0".equals(tag)) {
                        return new ContactListViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for contact_list_view is invalid. Received: " + tag);
                }
                case  LAYOUT_ERRORVIEW: {
                    if("layout/error_view_0".equals(tag)) {
                        return new ErrorViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for error_view is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTADJUSTMENTDETAILS: {
                    if("layout/fragment_adjustment_details_0".equals(tag)) {
                        return new InventoryAdjustmentDetailsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_adjustment_details is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTITEMDETILS: {
                    if("layout/fragment_item_detils_0".equals(tag)) {
                        return new ItemDetailsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_item_detils is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLISTFRAGMENT: {
                    if("layout/item_list_fragment_0".equals(tag)) {
                        return new ItemListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_list_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLISTVIEW: {
                    if("layout/item_list_view_0".equals(tag)) {
                        // item_list_view is paired with StockAdjustmentBinding.
                        return new StockAdjustmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_list_view is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSEARCH: {
                    if("layout/item_search_0".equals(tag)) {
                        return new SearchBarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for resource ids missing from the table, because every matched case returns
        // or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, which also keeps views[0] below
        // from being read out of range.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined, and only when the layout id is in the table;
            // a null tag throws just as in the single-view overload.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // No case here builds a binding from several root views, so every call that passes the tag
        // check returns null, including for all seventeen known layouts.
        return null;
    }
}
