/*
 * Coroutine body run when the user deletes the item on the details screen. It looks up line items
 * that reference the view model's current item, by item id when one is set and otherwise by
 * offline item id. If any exist, it refuses the delete with a toast. When none exist, an item with
 * an empty item id gets a confirmation dialog wired to deleteItemListener. An item with an item id
 * needs network access and gets the same dialog wired to confirmListener, and without network a
 * no-connection toast appears instead. The view model's item must be non-null, as the checkNotNull
 * calls enforce.
 */
package app.item.details.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.dialog.AlertHelper;
import app.inventory.adjustment.LineItemDao;
import app.inventory.db.CoroutineDispatch;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.items.Items;
import com.zoho.stocktracker.ui.items.details.ItemDetailsFragment;

import java.util.Collection;

import p.a.z;

import s.k.a.p_2;

@s.h.j.a.e(c = "com.zoho.stocktracker.ui.items.details.ItemDetailsFragment$onDeleteClick$1", f = "ItemDetailsFragment.kt", l = {}, m = "invokeSuspend")
public final class DeleteItemCoroutine extends s.h.j.a.h implements p_2<z, s.h.d<? super s.f>, Object> {
    public z scope;
    public final ItemDetailsFragment fragment;

    public DeleteItemCoroutine(ItemDetailsFragment itemDetailsFragment, s.h.d completion) {
        super(2, completion);
        fragment = itemDetailsFragment;
    }

    @Override
    public final s.h.d<s.f> f(Object obj, s.h.d<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        DeleteItemCoroutine deleteItemCoroutine = new DeleteItemCoroutine(this.fragment, completion);
        deleteItemCoroutine.scope = (z) obj;
        return (s.h.d<s.f>) (s.h.d) deleteItemCoroutine;
    }

    @Override
    public final Object b(z coroutineScope, s.h.d<? super s.f> completion) {
        // Builds a fresh instance and runs its body directly, returning Unit; the body never
        // suspends.
        DeleteItemCoroutine deleteItemCoroutine = new DeleteItemCoroutine(this.fragment, completion);
        deleteItemCoroutine.scope = coroutineScope;
        s.f unit = s.f.a;
        deleteItemCoroutine.h(unit);
        return unit;
    }

    @Override
    public final Object h(Object obj) {
        CoroutineDispatch.AppUtils.throwOnFailure(obj);
        ItemDetailsViewModel viewModel = ItemDetailsFragment.getViewModel(fragment);
        Items currentItem = viewModel.item;
        String itemId;
        if (currentItem != null) {
            itemId = currentItem.getItemId();
        } else {
            itemId = null;
        }
        Collection lineItems;
        // The lookup key follows the id the item carries: a null item id, or one rejected by the
        // check, sends the query to the offline item id instead.
        if (itemId != null && !s.p.f.j(itemId)) {
            LineItemDao lineItemDao = viewModel.database.lineItemDao();
            Items items = viewModel.item;
            Intrinsics.checkNotNull(items);
            lineItems = lineItemDao.getLineItemsByItemId(items.getItemId());
        } else {
            LineItemDao lineItemDao = viewModel.database.lineItemDao();
            Items items = viewModel.item;
            Intrinsics.checkNotNull(items);
            lineItems = lineItemDao.getLineItemsByOfflineItemId(items.getOfflineItemId());
        }
        // Any line item still referencing the item blocks deletion: the short toast shows the
        // delete_item string and no dialog is built.
        if (lineItems != null && !lineItems.isEmpty()) {
            Toast.makeText(fragment.A(), fragment.K().getString(R.string.delete_item), 0).show();
        } else {
            Items items2 = ItemDetailsFragment.getViewModel(fragment).item;
            Intrinsics.checkNotNull(items2);
            // An empty or null item id takes the local path, which makes no network check and
            // wires the dialog to deleteItemListener.
            if (TextUtils.isEmpty(items2.getItemId())) {
                Context context = fragment.A();
                // The dialog is built only when a context is available; otherwise this branch
                // shows nothing.
                if (context != null) {
                    AlertHelper alertHelper = AlertHelper.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(context, "it");
                    alertHelper.createAlertDialog(context, fragment.Q(R.string.zsi_delete_item), fragment.Q(R.string.zsi_warning_delete_item), R.string.delete, R.string.cancel, fragment.deleteItemListener, null).show();
                }
            } else if (PrivacySettingsActivity.Utils.INSTANCE.isNetworkAvailable(fragment.A())) {
                Items items3 = ItemDetailsFragment.getViewModel(fragment).item;
                Intrinsics.checkNotNull(items3);
                // Reached only for a non-empty item id while the network is available, so the
                // dialog below, wired to confirmListener, is the one shown.
                if (!TextUtils.isEmpty(items3.getItemId())) {
                    Context context2 = fragment.A();
                    if (context2 != null) {
                        AlertHelper alertHelper2 = AlertHelper.INSTANCE;
                        Intrinsics.checkNotNullExpressionValue(context2, "it");
                        alertHelper2.createAlertDialog(context2, fragment.Q(R.string.zsi_delete_item), fragment.Q(R.string.zsi_warning_delete_item), R.string.delete, R.string.cancel, fragment.confirmListener, null).show();
                    }
                } else {
                    Toast.makeText(fragment.A(), fragment.K().getString(R.string.no_internet_connection), 0).show();
                }
            } else {
                Toast.makeText(fragment.A(), fragment.K().getString(R.string.no_internet_connection), 0).show();
            }
        }
        return s.f.a;
    }
}
