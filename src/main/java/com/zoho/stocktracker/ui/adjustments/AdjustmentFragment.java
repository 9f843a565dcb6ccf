package com.zoho.stocktracker.ui.adjustments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.adjustment.ui.ActionAdjustmentToItemList;
import app.adjustment.ui.AdjustmentFragmentArgs;
import app.adjustment.ui.AdjustmentNavLambda;
import app.adjustment.ui.AdjustmentViewModel;
import app.adjustment.ui.ContactFieldFocusListener;
import app.adjustment.ui.ContactNameSetter;
import app.adjustment.ui.ContactNameWatcher;
import app.adjustment.ui.CreateContactClickListener;
import app.adjustment.ui.LastItemSpacingDecoration;
import app.adjustment.ui.NavigateBackClickListener;
import app.contacts.nav.ContactsViewModel;
import app.dialog.AppUtils;
import app.dropdown.MainListAdapter;
import app.fragment.BaseNavFragment;
import app.inventory.adjustment.CustomField;
import app.inventory.adjustment.LineItem;
import app.items.list.nav.ItemListViewModel;
import app.stock.ui.ItemActionListener;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;
import com.zoho.stocktracker.db.category.Category;
import com.zoho.stocktracker.db.contacts.Contacts;
import com.zoho.stocktracker.db.items.Items;
import com.zoho.zanalytics.ZAEvents;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Ref;

/**
 * Creates a stock adjustment over several items, or edits a synced one. The lines are picked in the
 * item list in "adjustment" mode (ItemListViewModel.lineItemsList, kept when the picker's Done is
 * pressed), the contact in the contact field or on the contact creation screen
 * (ContactsViewModel.contact). Save stores the adjustment, moves the stock of its items and queues
 * its upload (API 13).
 */
public final class AdjustmentFragment extends BaseNavFragment implements ItemActionListener {

    public HashMap<Integer, View> viewCache;
    public NavController navController;
    public AdjustmentViewModel adjustmentViewModel;
    public ItemListViewModel itemListViewModel;
    public ContactsViewModel contactsViewModel;
    /**
     * An adjustment with a server id is an edit: Save then moves the stock by the difference with
     * the stored copy instead of by the full quantities.
     */
    public boolean isEdit;

    /**
     * Leaves without saving. The picked contact and lines are dropped so the next adjustment starts
     * empty.
     */
    public final DialogInterface.OnClickListener contactClearListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            clearSelection();
            navController.navigateUp();
        }
    };

    public static AdjustmentViewModel getViewModel(AdjustmentFragment fragment) {
        return fragment.adjustmentViewModel;
    }

    public NavController getNavController() {
        return navController;
    }

    /**
     * Leaving asks first, as the other edit screens do; the listener runs when the user leaves.
     */
    public void navigateTo(DialogInterface.OnClickListener listener) {
        showExitConfirmation(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        adjustmentViewModel = getViewModel(AdjustmentViewModel.class);
        itemListViewModel = getViewModel(ItemListViewModel.class);
        contactsViewModel = getViewModel(ContactsViewModel.class);
        adjustmentViewModel.itemListViewModel = itemListViewModel;
        adjustmentViewModel.setAdjustmentFragment(this);
        adjustmentViewModel.adjustmentType = "adjustment";
        // Restored state keeps what was picked; a fresh screen starts from the adjustment passed in.
        if (savedInstanceState == null) {
            InventoryAdjustments adjustment = AdjustmentFragmentArgs.fromBundle(requireArguments()).adjustment;
            adjustmentViewModel.setAdjustment(adjustment);
            // The picker works on copies, so leaving it with back restores these lines.
            ArrayList<LineItem> lines = itemListViewModel.getLineItemsList();
            lines.clear();
            for (LineItem line : adjustment.getLine_items()) {
                lines.add(line.copy());
            }
            itemListViewModel.getItems().clear();
            Contacts contact = null;
            if (!TextUtils.isEmpty(adjustment.getContactId()) || !TextUtils.isEmpty(adjustment.getOfflineContactId())) {
                String contactId = TextUtils.isEmpty(adjustment.getContactId()) ? adjustment.getOfflineContactId() : adjustment.getContactId();
                contact = adjustmentViewModel.database.getContactDao().findContactByPhone(contactId);
            }
            contactsViewModel.setContact(contact == null ? new Contacts() : contact);
        }
        isEdit = !TextUtils.isEmpty(adjustmentViewModel.adjustment.getInventory_adjustment_id());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adjustment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        navController = Navigation.findNavController(view);
        OnBackPressedDispatcherKt.addCallback(mActivity.getOnBackPressedDispatcher(), getViewLifecycleOwner(), true, new AdjustmentNavLambda(this));
        PrivacySettingsActivity.SettingsHelper.INSTANCE.recordScreen("stock_update_creation");
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
        ((RobotoBoldTextView) findCachedView(R.id.title_text)).setText(isEdit ? R.string.edit_adjustment : R.string.empty_adjustment_create);
        mActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new NavigateBackClickListener(this));

        // Done in the picker keeps its lines, so they become the adjustment's lines here.
        InventoryAdjustments adjustment = adjustmentViewModel.adjustment;
        adjustment.setLine_items(itemListViewModel.getLineItemsList());
        itemListViewModel.setAdjustmentList(adjustment.getLine_items());
        ((EditText) findCachedView(R.id.description_value)).setText(adjustment.getDescription());

        AppCompatAutoCompleteTextView contactField = (AppCompatAutoCompleteTextView) findCachedView(R.id.contact_value);
        contactField.addTextChangedListener(new ContactNameWatcher(this, new Ref.ObjectRef()));
        contactField.setOnFocusChangeListener(new ContactFieldFocusListener(this));
        contactField.setOnItemClickListener(new ContactPickListener());
        // A contact chosen before, or just created on the contact screen, fills the field.
        if (!TextUtils.isEmpty(contactsViewModel.getContact().getContactName())) {
            view.post(new ContactNameSetter(this));
        }
        findCachedView(R.id.create_contact).setOnClickListener(new CreateContactClickListener(this));
        findCachedView(R.id.add_items_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItemPicker();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        recyclerView.addItemDecoration(new LastItemSpacingDecoration(recyclerView, requireContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(new MainListAdapter(this, requireContext(), adjustment.getLine_items(), adjustmentViewModel, "adjustment_fragment"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        // Item id 1 is the save action that onOptionsItemSelected matches.
        MenuItem save = menu.add(0, 1, 0, getResources().getString(R.string.save));
        save.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        SpannableString title = new SpannableString(save.getTitle().toString());
        title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorAccent)), 0, title.length(), 0);
        save.setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            saveAdjustment();
        }
        return false;
    }

    /**
     * Stores the adjustment and its lines, moves the stock of its items and queues the upload. An
     * adjustment whose contact exists only on this device waits for that contact: the contact's
     * sync sends it.
     */
    public void saveAdjustment() {
        InventoryAdjustments adjustment = adjustmentViewModel.adjustment;
        ArrayList<LineItem> lines = adjustment.getLine_items();
        if (lines.isEmpty()) {
            Toast.makeText(requireContext(), getResources().getString(R.string.select_item_error), Toast.LENGTH_SHORT).show();
            return;
        }
        Context context = requireContext();
        if (TextUtils.isEmpty(adjustment.getOffline_inventory_adjustment_id()) && !isEdit) {
            // The model's own constructor stamps a new adjustment: offline id, dates and creator.
            InventoryAdjustments stamped = new InventoryAdjustments(lines.get(0), lines.get(0).getQuantityAdjusted(), context);
            stamped.setLine_items(lines);
            adjustment = stamped;
            adjustmentViewModel.setAdjustment(stamped);
        }
        adjustment.setLastModifiedTime(System.currentTimeMillis());
        adjustment.setItemName(lines.get(0).getItemName());
        adjustment.setQuantity_adjusted(lines.get(0).getQuantityAdjusted());
        adjustment.setDescription(((EditText) findCachedView(R.id.description_value)).getText().toString());
        for (LineItem line : lines) {
            line.description = adjustment.getOffline_inventory_adjustment_id();
            line.unit = adjustment.getInventory_adjustment_id();
        }
        setContact(adjustment);

        // Stock moves first: an edit compares with the stored copy, which the update below replaces.
        adjustmentViewModel.updateDetailsInItemDb(isEdit);
        InventoryAdjustments stored = adjustmentViewModel.findAdjustment();
        if (stored == null) {
            adjustmentViewModel.database.getAdjustmentDao().insert(adjustment);
        } else {
            adjustment.set_id(stored.get_id());
            adjustmentViewModel.database.getAdjustmentDao().update(adjustment);
        }
        adjustmentViewModel.updateLineItems(lines, adjustment.getOffline_inventory_adjustment_id(), adjustment.getInventory_adjustment_id());
        if (TextUtils.isEmpty(adjustment.getContactId()) && !TextUtils.isEmpty(adjustment.getOfflineContactId())) {
            adjustmentViewModel.saveAdjustment();
        } else {
            adjustmentViewModel.adjustmentSettings.saveAndEnqueue(adjustment);
        }
        PrivacySettingsActivity.SettingsHelper.INSTANCE.sendEvent(isEdit ? ZAEvents.adjustment.update : ZAEvents.adjustment.create);
        Toast.makeText(context, getResources().getString(R.string.adjustment_created), Toast.LENGTH_LONG).show();
        clearSelection();
        navController.navigateUp();
    }

    /**
     * The contact goes with the adjustment only while the field still shows its name; the contact
     * is carried in the first custom field, under the organization's customer or vendor field id.
     */
    private void setContact(InventoryAdjustments adjustment) {
        Contacts contact = contactsViewModel.getContact();
        String typed = ((AppCompatAutoCompleteTextView) findCachedView(R.id.contact_value)).getText().toString().trim();
        adjustment.getCustom_fields().clear();
        if (TextUtils.isEmpty(typed) || !typed.equals(contact.getContactName())) {
            adjustment.setContactId("");
            adjustment.setOfflineContactId("");
            adjustment.setContactType("");
            return;
        }
        if (TextUtils.isEmpty(contact.getContactId()) && !TextUtils.isEmpty(contact.getOfflineContactId())) {
            // The contact's upload may have ended since it was picked: its stored row has the server id.
            contact = adjustmentViewModel.database.getContactDao().findContactByOfflineId(contact.getOfflineContactId());
        }
        adjustment.setContactId(contact.getContactId());
        adjustment.setOfflineContactId(contact.getOfflineContactId());
        adjustment.setContactType(contact.getContactType());
        CustomField field = new CustomField();
        field.setContactId(contact.getContactId());
        field.setContactName(contact.getContactName());
        field.offlineContactId = contact.getOfflineContactId();
        field.setRelatedEntity(contact.getContactType());
        field.setCustomFieldId(mPreferences.getString("customer".equals(contact.getContactType()) ? "CUSTOM_FIELD_CUSTOMER_ID" : "CUSTOM_FIELD_VENDOR_ID", ""));
        adjustment.getCustom_fields().add(field);
    }

    /**
     * Drops the picked contact and lines along with the adjustment.
     */
    public void clearSelection() {
        contactsViewModel.setContact(new Contacts());
        contactsViewModel.setLoaded(false);
        itemListViewModel.getLineItemsList().clear();
        adjustmentViewModel.setAdjustment(new InventoryAdjustments());
    }

    /**
     * A category with no name and _id 0 opens the item list in "adjustment" mode.
     */
    public void openItemPicker() {
        AppUtils.navigateSafely(navController, new ActionAdjustmentToItemList(new Category()));
    }

    /**
     * A tapped line opens the picker, where its quantity is changed.
     */
    @Override
    public void onCardClick(Items item, int position, View card, View statusIcon) {
        openItemPicker();
    }

    /**
     * The status icon removes the line.
     */
    @Override
    public void onActionClick(int position, Items item) {
        adjustmentViewModel.adjustment.getLine_items().remove(position);
        RecyclerView.Adapter adapter = ((RecyclerView) findCachedView(R.id.recyclerView)).getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adjustment screen's rows report taps through onCardClick.
     */
    @Override
    public void onItemDeleted(Items item) {
    }

    @Override
    public void onItemEdited(Items item, String firstValue, String secondValue) {
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed layout.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * A contact picked from the dropdown becomes the adjustment's contact.
     */
    private final class ContactPickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The field shows the pick's text (and searches again) before this runs, so the row's
            // contact is read by its id, not from the list's new suggestions.
            contactsViewModel.setContact(adjustmentViewModel.database.getContactDao().findContactById(id));
            AppCompatAutoCompleteTextView contactField = (AppCompatAutoCompleteTextView) findCachedView(R.id.contact_value);
            contactField.setText(contactsViewModel.getContact().getContactName(), false);
            contactField.dismissDropDown();
        }
    }
}
