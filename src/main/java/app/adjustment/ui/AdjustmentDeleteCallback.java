/*
 * Handles the outcome of a delete request for one adjustment, using an AdjustmentViewModel for the
 * context, database, error state and details fragment. onFailure deletes the adjustment by id,
 * raises the rating score, sets errorState to true and shows a long toast. onResponse sets
 * errorState to false, writes the response's error code and any non-empty message onto the stored
 * adjustment row, and shows them in the details fragment.
 */
package app.adjustment.ui;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;
import android.widget.Toast;

import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;

import app.rating.RatingPrefs;
import app.fragment.BaseNavFragment;
import app.stock.ui.ErrorResponseListener;

public final class AdjustmentDeleteCallback implements ErrorResponseListener {

    public final AdjustmentViewModel presenter;

    public final String adjustmentId;

    public AdjustmentDeleteCallback(AdjustmentViewModel presenter, String adjustmentId) {
        this.presenter = presenter;
        this.adjustmentId = adjustmentId;
    }

    @Override
    public void onFailure(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        RatingPrefs.instance.incrementRatingScore(presenter.context);
        presenter.deleteAdjustment(adjustmentId);
        presenter.errorState.setValue(Boolean.TRUE);
        Toast.makeText(presenter.context, presenter.context.getResources().getString(R.string.adjustment_delete), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(ResponseHolder response) {
        Intrinsics.checkNotNullParameter(response, "response");
        presenter.errorState.setValue(Boolean.FALSE);
        // The row is looked up by the id of presenter.adjustment, not by the adjustmentId field.
        // If no row is found, nothing is written, but the message is still shown below.
        InventoryAdjustments adjustment = presenter.database.getAdjustmentDao().findById(presenter.adjustment.getInventory_adjustment_id());
        if (adjustment != null) {
            // A null or empty message leaves the row's earlier error message in place, while the
            // error code is always overwritten.
            if (!TextUtils.isEmpty(response.getMessage())) {
                adjustment.setErrorMessage(response.getMessage());
            }
            adjustment.setErrorCode(response.getErrorCode());
            presenter.database.getAdjustmentDao().update(adjustment);
        }
        BaseNavFragment fragment = presenter.detailsFragment;
        // detailsFragment must be set by the time a response arrives, or this null check throws
        // before anything is shown.
        Intrinsics.checkNotNull(fragment);
        fragment.showMessage(response.getErrorCode(), response.getMessage());
    }

}
