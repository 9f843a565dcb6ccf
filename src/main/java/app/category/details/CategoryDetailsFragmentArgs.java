/*
 * Holds the optional Category argument for the category details screen and rebuilds it from a
 * Bundle stored under the "category" key. The outer fromBundle and the nested Builder's fromBundle
 * run the same steps. Each sets the class loader, reads the key if it is present and uses null if
 * it is absent. Equality and hashing depend only on the category, so two instances holding equal
 * categories compare equal.
 */
package app.category.details;

import android.os.Bundle;
import android.os.Parcelable;

import app.util.StringHelper;

import com.zoho.stocktracker.db.category.Category;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryDetailsFragmentArgs {
    public final Category category;

    public static final class Builder {
        public static final CategoryDetailsFragmentArgs fromBundle(Bundle bundle) {
            Category category;
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // The class loader is set before any read so that the Category object stored in the
            // bundle can be unmarshalled with this app's classes.
            bundle.setClassLoader(CategoryDetailsFragmentArgs.class.getClassLoader());
            if (bundle.containsKey("category")) {
                // The type is checked before the cast. If Category were neither Parcelable nor
                // Serializable, the read would stop with UnsupportedOperationException rather than
                // fail on the cast.
                if (Parcelable.class.isAssignableFrom(Category.class) || Serializable.class.isAssignableFrom(Category.class)) {
                    category = (Category) bundle.get("category");
                } else {
                    throw new UnsupportedOperationException(StringHelper.appendClassName(Category.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
                }
            } else {
                // A bundle without the key gives the same result as the no-argument constructor: a
                // null category.
                category = null;
            }
            return new CategoryDetailsFragmentArgs(category);
        }
    }

    public CategoryDetailsFragmentArgs() {
        this(null);
    }

    public CategoryDetailsFragmentArgs(Category category) {
        this.category = category;
    }

    public static final CategoryDetailsFragmentArgs fromBundle(Bundle bundle) {
        Category category;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The same class-loader step as in Builder.fromBundle, needed for the same reason.
        bundle.setClassLoader(CategoryDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("category")) {
            if (Parcelable.class.isAssignableFrom(Category.class) || Serializable.class.isAssignableFrom(Category.class)) {
                category = (Category) bundle.get("category");
            } else {
                throw new UnsupportedOperationException(StringHelper.appendClassName(Category.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
            }
        } else {
            category = null;
        }
        return new CategoryDetailsFragmentArgs(category);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Intrinsics.areEqual treats two null categories as equal, so two empty argument objects
        // compare equal.
        if ((obj instanceof CategoryDetailsFragmentArgs) && Intrinsics.areEqual(this.category, ((CategoryDetailsFragmentArgs) obj).category)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        Category category2 = this.category;
        if (category2 != null) {
            return category2.hashCode();
        }
        // A null category hashes to 0, which keeps hashCode consistent with equals when both
        // categories are null.
        return 0;
    }

    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("CategoryDetailsFragmentArgs(category=");
        builder.append(this.category);
        builder.append(")");
        return builder.toString();
    }
}
