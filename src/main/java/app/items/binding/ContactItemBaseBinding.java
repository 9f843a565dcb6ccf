/*
 * Abstract binding for one contact row that keeps the root layout, the name, email, phone and
 * address text views, and the contact variable a concrete binding reads.
 */
package app.items.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zoho.finance.views.RobotoMediumTextView;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.db.contacts.Contacts;

public abstract class ContactItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RobotoMediumTextView nameView;
    @NonNull
    public final RobotoRegularTextView emailView;
    @NonNull
    public final RobotoRegularTextView phoneView;
    @NonNull
    public final RobotoRegularTextView addressView;
    @Nullable
    public Contacts contact;

    /**
     * Each view argument is stored in the field for the same role, for example contactName in
     * nameView and address in addressView.
     */
    public ContactItemBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLayout, RobotoMediumTextView contactName, RobotoRegularTextView email, RobotoRegularTextView phone, RobotoRegularTextView address) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.nameView = contactName;
        this.emailView = email;
        this.phoneView = phone;
        this.addressView = address;
    }

    public abstract void setContact(@Nullable Contacts contact);
}
