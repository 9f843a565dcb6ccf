/*
 * Carries the required contact argument for the create-contact screen and rebuilds it from a
 * navigation Bundle. fromBundle accepts only a present, non-null Contacts value and has no
 * default. Equality, hashing and text form depend on that contact alone.
 */
package app.contacts.nav;

import android.os.Bundle;
import android.os.Parcelable;

import app.util.StringHelper;
import com.zoho.stocktracker.db.contacts.Contacts;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class CreateContactFragmentArgs {
    public final Contacts contact;

    public CreateContactFragmentArgs(Contacts contacts) {
        Intrinsics.checkNotNullParameter(contacts, "contact");
        this.contact = contacts;
    }

    /**
     * There are three ways to fail. An absent key throws IllegalArgumentException, and a present
     * key holding null throws the same. A Contacts class that is neither Parcelable nor
     * Serializable throws UnsupportedOperationException.
     */
    public static final CreateContactFragmentArgs fromBundle(Bundle bundle) {
        Class<Contacts> cls = Contacts.class;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(CreateContactFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("contact")) {
            // The test looks at the Contacts class, not the stored value, so for a given build it
            // takes the same branch on every call.
            if (Parcelable.class.isAssignableFrom(cls) || Serializable.class.isAssignableFrom(cls)) {
                // bundle.get returns the stored object untyped, so a value of another type under
                // this key throws ClassCastException here.
                Contacts contacts = (Contacts) bundle.get("contact");
                if (contacts != null) {
                    return new CreateContactFragmentArgs(contacts);
                }
                throw new IllegalArgumentException("Argument \"contact\" is marked as non-null but was passed a null value.");
            } else {
                throw new UnsupportedOperationException(StringHelper.appendClassName(cls, new StringBuilder(),
                        " must implement Parcelable or Serializable or must be an Enum."));
            }
        } else {
            throw new IllegalArgumentException("Required argument \"contact\" is missing and does not have an android:defaultValue");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof CreateContactFragmentArgs) && Intrinsics.areEqual(this.contact, ((CreateContactFragmentArgs) obj).contact);
        }
        return true;
    }

    @Override
    public int hashCode() {
        Contacts contacts = this.contact;
        if (contacts != null) {
            return contacts.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        // The contact's own toString fills the parentheses.
        StringBuilder newBuilder = StringHelper.newBuilder("CreateContactFragmentArgs(contact=");
        newBuilder.append(this.contact);
        newBuilder.append(")");
        return newBuilder.toString();
    }
}
