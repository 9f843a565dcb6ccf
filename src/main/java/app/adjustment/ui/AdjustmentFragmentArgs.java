/*
 * Holds the non-null InventoryAdjustments argument of the adjustment screen and rebuilds it from a
 * navigation Bundle. fromBundle reads the key "adjustment" and throws IllegalArgumentException
 * when the key is missing or its value is null, so every successful call gives a non-null
 * adjustment. equals, hashCode and toString all work on that one field.
 */
package app.adjustment.ui;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.os.Parcelable;

import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;

import java.io.Serializable;

import app.util.StringHelper;

public final class AdjustmentFragmentArgs {
    public final InventoryAdjustments adjustment;

    /**
     * The constructor itself accepts null; only fromBundle enforces the non-null rule.
     */
    public AdjustmentFragmentArgs(InventoryAdjustments adjustment) {
        this.adjustment = adjustment;
    }

    public static AdjustmentFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before any read so that the Bundle can rebuild a parcelled
        // InventoryAdjustments from this app's classes.
        bundle.setClassLoader(AdjustmentFragmentArgs.class.getClassLoader());
        InventoryAdjustments adjustment;
        if (bundle.containsKey("adjustment")) {
            // This check guards the cast below: a type that is neither Parcelable nor Serializable
            // raises UnsupportedOperationException instead of being read.
            if (Parcelable.class.isAssignableFrom(InventoryAdjustments.class) || Serializable.class.isAssignableFrom(InventoryAdjustments.class)) {
                // A key that is present but holds null yields null here, and the next check turns
                // that into an exception.
                adjustment = bundle.get("adjustment") == null ? null : (InventoryAdjustments) bundle.get("adjustment");
            } else {
                throw new UnsupportedOperationException(StringHelper.appendClassName(InventoryAdjustments.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
            }
            if (adjustment == null) {
                throw new IllegalArgumentException("Argument \"adjustment\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"adjustment\" is missing and does not have an android:defaultValue");
        }
        return new AdjustmentFragmentArgs(adjustment);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object == null || getClass() != object.getClass())
            return false;
        else {
            AdjustmentFragmentArgs that = (AdjustmentFragmentArgs) object;
            return (adjustment == null ? that.adjustment == null : adjustment.equals(that.adjustment));
        }
    }

    @Override
    public int hashCode() {
        int result = ((adjustment != null) ? adjustment.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("AdjustmentFragmentArgs(adjustment=").append(adjustment).append(")").toString();
    }

}
