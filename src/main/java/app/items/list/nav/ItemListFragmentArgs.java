/*
 * Rebuilds the optional Category argument of the item list screen from an argument Bundle and
 * holds it as a value object. fromBundle and Companion.fromBundle read the "category" key the same
 * way. A missing key gives a null category, and a present key is cast straight to Category.
 * Equality and hashing use that field alone.
 */
package app.items.list.nav;

import android.os.Bundle;
import android.os.Parcelable;

import app.util.StringHelper;

import com.zoho.stocktracker.db.category.Category;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ItemListFragmentArgs {
    public final Category category;

    public ItemListFragmentArgs() {
        this.category = null;
    }

    public ItemListFragmentArgs(Category category) {
        this.category = category;
    }

    public static final ItemListFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before the read so the bundle can unmarshal Category, an app
        // class, when it was stored as a parcel.
        bundle.setClassLoader(ItemListFragmentArgs.class.getClassLoader());
        Category category;
        if (bundle.containsKey("category")) {
            // The test is on the Category class, not on the stored value. It throws
            // UnsupportedOperationException only when Category implements neither Parcelable nor
            // Serializable, and then it does so for any bundle holding the key, even if the value
            // is null.
            if (!Parcelable.class.isAssignableFrom(Category.class)) {
                if (!Serializable.class.isAssignableFrom(Category.class)) {
                    throw new UnsupportedOperationException(StringHelper.appendClassName(Category.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
                }
            }
            // A value of another type under the key fails this cast with ClassCastException; a
            // null value gives a null category, just as a missing key does.
            category = (Category) bundle.get("category");
        } else {
            category = null;
        }
        return new ItemListFragmentArgs(category);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ItemListFragmentArgs) {
                if (Intrinsics.areEqual(this.category, ((ItemListFragmentArgs) obj).category)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Category category = this.category;
        if (category != null) {
            return category.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("ItemListFragmentArgs(category=");
        sb.append((Object) this.category);
        sb.append(")");
        return sb.toString();
    }

    public static final class Companion {
        public static final ItemListFragmentArgs fromBundle(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            bundle.setClassLoader(ItemListFragmentArgs.class.getClassLoader());
            Category category = null;
            if (bundle.containsKey("category")) {
                if (!Parcelable.class.isAssignableFrom(Category.class)) {
                    if (!Serializable.class.isAssignableFrom(Category.class)) {
                        throw new UnsupportedOperationException(StringHelper.appendClassName(Category.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
                    }
                }
                category = (Category) bundle.get("category");
            }
            return new ItemListFragmentArgs(category);
        }
    }
}
