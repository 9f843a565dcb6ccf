/*
 * Typed navigation argument for the item creation screen, carrying one non-null Items value.
 * fromBundle rebuilds it from a Bundle, and equality and hashing follow that item.
 */
package app.items.create;

import android.os.Bundle;
import android.os.Parcelable;

import app.util.StringHelper;

import com.zoho.stocktracker.db.items.Items;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ItemCreationFragmentArgs {
    public final Items item;

    public ItemCreationFragmentArgs(Items items) {
        Intrinsics.checkNotNullParameter(items, "item");
        this.item = items;
    }

    public static final ItemCreationFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Gives the Bundle this class's loader so it can unmarshal the stored Items object.
        bundle.setClassLoader(ItemCreationFragmentArgs.class.getClassLoader());
        // Three failures are possible: the key is absent, Items is neither Parcelable nor
        // Serializable, or the stored value is null.
        if (!bundle.containsKey("item")) {
            throw new IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(Items.class) || Serializable.class.isAssignableFrom(Items.class)) {
            // Reading with bundle.get and a cast works whichever of the two kinds the value was
            // stored as.
            Items items = (Items) bundle.get("item");
            if (items != null) {
                return new ItemCreationFragmentArgs(items);
            }
            throw new IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.");
        } else {
            throw new UnsupportedOperationException(StringHelper.appendClassName(Items.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Two args are equal when Intrinsics.areEqual matches their items, which treats two
            // nulls as equal and otherwise uses Items.equals.
            return (obj instanceof ItemCreationFragmentArgs) && Intrinsics.areEqual(this.item, ((ItemCreationFragmentArgs) obj).item);
        }
        return true;
    }

    @Override
    public int hashCode() {
        Items items = this.item;
        return items != null ? items.hashCode() : 0;
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("ItemCreationFragmentArgs(item=").append(this.item).append(")").toString();
    }
}
