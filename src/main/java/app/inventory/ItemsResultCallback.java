/*
 * Receives the outcome of an items load for InventoryViewModel. Both paths first clear the
 * screen's loading state; onResult then stores the list in items, while onResponse shows the
 * error.
 */
package app.inventory;

import app.organization.callback.ResultCallback;

import com.zoho.finance.model.response.ResponseHolder;

import java.util.ArrayList;

public final class ItemsResultCallback implements ResultCallback {
    public final InventoryViewModel viewModel;

    public ItemsResultCallback(InventoryViewModel inventoryViewModel) {
        this.viewModel = inventoryViewModel;
    }

    @Override
    public void onResult(Object result) {
        InventoryViewModel.requireView(this.viewModel).setLoading(false);
        // The unchecked cast throws ClassCastException if the result is not an ArrayList.
        this.viewModel.items = (ArrayList) result;
    }

    @Override
    public void onResponse(ResponseHolder responseHolder) {
        InventoryViewModel.requireView(this.viewModel).setLoading(false);
        InventoryViewModel.requireView(this.viewModel).showError(responseHolder.getErrorCode(), responseHolder.getMessage());
    }
}
