/*
 * Holds the single required navigation argument of the item details screen, the Items object
 * stored under the key "item". fromBundle reads it back from a Bundle and fails fast when the key
 * is missing, when it holds null, or when Items cannot be stored in a Bundle. equals and hashCode
 * compare only the wrapped item, so two instances around equal items are equal and hash alike.
 */
package app.item.details.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.os.Parcelable;

import com.zoho.stocktracker.db.items.Items;

import java.io.Serializable;

public final class ItemDetailsArgs  {
    public final Items item;

    public ItemDetailsArgs(Items items) {
        Intrinsics.checkNotNullParameter(items, "item");
        this.item = items;
    }

    public static final ItemDetailsArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Setting the class loader first lets the Bundle unparcel the Items class when the value
        // is read below.
        bundle.setClassLoader(ItemDetailsArgs.class.getClassLoader());
        if (bundle.containsKey("item")) {
            // A Bundle can hold Items only if it is Parcelable or Serializable; otherwise reading
            // throws UnsupportedOperationException.
            if (!Parcelable.class.isAssignableFrom(Items.class) && !Serializable.class.isAssignableFrom(Items.class)) {
                throw new UnsupportedOperationException(Items.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            } else if (bundle.get("item") != null) {
                return new ItemDetailsArgs((Items) bundle.get("item"));
            } else {
                throw new IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ItemDetailsArgs) {
                ItemDetailsArgs itemDetailsFragmentArgs = (ItemDetailsArgs) obj;
                if (!Intrinsics.areEqual(this.item, itemDetailsFragmentArgs.item)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Items items = this.item;
        if (items != null) {
            return items.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ItemDetailsFragmentArgs(item=");
        builder.append(this.item);
        builder.append(")");
        return builder.toString();
    }
}
