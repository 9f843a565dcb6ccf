/*
 * Fills a contact row from a Contacts value. setContact marks dirty bit 1 and asks for a rebind.
 * executeBindings then reads and clears the flags under the lock and writes the name and phone
 * text. The constructor finds the views by slot through mapBindings and starts with a full bind,
 * so the first pass writes both texts even before any contact is set.
 */
package app.items.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zoho.finance.views.RobotoMediumTextView;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.contacts.Contacts;

/**
 * Binds one contact row (contact_list_view): the contact's name and phone number. The email and
 * address views are only found by id; a contact carries neither. Dirty bits: 1 for the contact,
 * 2 for a full bind.
 */
public class ContactListViewBinding extends ContactItemBaseBinding {
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.email, 3);
        VIEW_IDS.put(R.id.address, 4);
    }

    /**
     * Starts at -1 so hasPendingBindings answers true until the constructor's invalidateAll sets
     * it to 2.
     */
    public long mDirtyFlags = -1;

    public ContactListViewBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 to 2 are the views whose tags the constructor clears, and 3 and 4 are
        // found by id through VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private ContactListViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (RobotoMediumTextView) bindings[1], (RobotoRegularTextView) bindings[3], (RobotoRegularTextView) bindings[2], (RobotoRegularTextView) bindings[4]);
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        this.phoneView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are taken and zeroed in one locked step, so a setContact during this pass
        // leaves bit 1 set for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Contacts contact = this.contact;
        String name = null;
        String phone = null;
        // Mask 3 covers contact bit 1 and full-bind bit 2. With a null contact, name and phone
        // stay null and both texts are cleared.
        if ((dirtyFlags & 3) != 0 && contact != null) {
            name = contact.getContactName();
            phone = contact.getPhoneNumber();
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.nameView, name);
            TextViewBindingAdapter.setText(this.phoneView, phone);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object o, int fieldId) {
        // No observable field is registered here, so no field change marks a bit or asks for a
        // rebind.
        return false;
    }

    @Override
    public void setContact(@Nullable Contacts contact) {
        this.contact = contact;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(11);
        requestRebind();
    }
}
