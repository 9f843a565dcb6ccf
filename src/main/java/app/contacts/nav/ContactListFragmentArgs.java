/*
 * Holds the contact list's one navigation argument, a filterType string that defaults to "None",
 * and reads it back from a Bundle. Equality, hashing and text form all depend on filterType alone.
 */
package app.contacts.nav;

import android.os.Bundle;

import app.util.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ContactListFragmentArgs {
    public final String filterType;

    public ContactListFragmentArgs() {
        Intrinsics.checkNotNullParameter("None", "filterType");
        this.filterType = "None";
    }

    public ContactListFragmentArgs(String str) {
        Intrinsics.checkNotNullParameter(str, "filterType");
        this.filterType = str;
    }

    /**
     * A missing key gives "None", and an empty Bundle yields filterType "None". A key present with
     * a null value throws IllegalArgumentException, so an explicit null does not fall back to the
     * default.
     */
    public static final ContactListFragmentArgs fromBundle(Bundle bundle) {
        String str;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Setting the class loader lets the Bundle unparcel values with this app's classes.
        bundle.setClassLoader(ContactListFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("filterType")) {
            str = bundle.getString("filterType");
            if (str == null) {
                throw new IllegalArgumentException("Argument \"filterType\" is marked as non-null but was passed a null value.");
            }
        } else {
            str = "None";
        }
        return new ContactListFragmentArgs(str);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ContactListFragmentArgs) && Intrinsics.areEqual(this.filterType, ((ContactListFragmentArgs) obj).filterType);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.filterType;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        // For the default this builds "ContactListFragmentArgs(filterType=None)".
        StringBuilder newBuilder = StringHelper.newBuilder("ContactListFragmentArgs(filterType=");
        newBuilder.append(this.filterType);
        newBuilder.append(")");
        return newBuilder.toString();
    }
}
