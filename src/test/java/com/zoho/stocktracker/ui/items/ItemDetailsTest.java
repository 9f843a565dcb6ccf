/*
 * Tests the item's details screen from the app's start: Widget, with stock 5 and SKU W-1, is put
 * on the stub server, the app is launched and synced, and its details are opened from the list.
 * Stock is changed through adjust(), which drives the screen's stock dialog, and the delete and
 * inactive actions go through menu(), which confirms any dialog they raise. Results are checked in
 * the local database, the sales graph, toasts and dialogs, and on the server, waiting where the
 * upload happens in the background. The photo tests add the permissions, camera feature and
 * mounted storage that the image page needs.
 */
package com.zoho.stocktracker.ui.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.items.Items;
import com.zoho.stocktracker.ui.items.details.ItemDetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The item's details (stock adjustment, sales graph, delete, inactive, photos), reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailsTest {

    private ItemScreens screens;
    private String itemId;
    private ItemDetailsFragment details;
    private SimpleInventoryDB db;

    @Before
    public void start() throws Exception {
        screens = new ItemScreens();
        itemId = screens.item("Widget", "5", "W-1");
        screens.launch(1);
        db = screens.db;
        // details() clicks Widget's row in the item list and returns the screen it opens.
        details = (ItemDetailsFragment) screens.details(itemId);
    }

    @After
    public void stop() {
        screens.close();
    }

    private com.google.gson.JsonObject serverItem() {
        return screens.serverItem(itemId);
    }

    /** Types the quantity into the stock dialog of the details screen and saves it. */
    private AlertDialog adjust(String quantity) {
        details.requireView().findViewById(R.id.update_stock).performClick();
        screens.chain.idle();
        // The dialog is read from the fragment's own field after the click has run, so it is the
        // one the update_stock button just built.
        AlertDialog dialog = details.adjustmentDialog;
        ((EditText) dialog.findViewById(R.id.quanties_value)).setText(quantity);
        dialog.findViewById(R.id.add_button).performClick();
        screens.chain.idle();
        return dialog;
    }

    @Test
    public void stockAdjustmentReachesTheServer() {
        // A quantity of -3 from the starting 5 leaves 2, both locally at once and on the server
        // after the upload.
        adjust("-3");
        assertEquals(2.0, Double.parseDouble(db.getItemsDao().getItemById(itemId).getAvailableStock()), 0);
        screens.chain.waitUntil("the adjustment on the server", () -> serverItem().get("stock_on_hand").getAsDouble() == 2.0);
    }

    @Test
    public void salesGraphShowsTheWeeksSale() {
        adjust("-3");
        LineChart chart = details.requireView().findViewById(R.id.mChart);
        boolean sold = false;
        for (Entry entry : chart.getData().getDataSets().get(0).getValues()) {
            // The sale shows on the graph as a positive 3 even though the adjustment was -3.
            sold |= entry.getY() == 3f;
        }
        assertTrue(sold);
        // A second sale of the day, once the first is uploaded: the redrawn graph shows both.
        screens.chain.waitUntil("the first sale uploaded", () -> {
            try (android.database.Cursor lines = db.query("SELECT * FROM lineItem_table WHERE adjustmentId != ''", null)) {
                return lines.getCount() == 1;
            }
        });
        adjust("-2");
        sold = false;
        // The same chart object is read again; a point of 5 means the two sales of the day, 3 and
        // 2, are summed into one entry.
        for (Entry entry : chart.getData().getDataSets().get(0).getValues()) {
            sold |= entry.getY() == 5f;
        }
        assertTrue(sold);
    }

    @Test
    public void zeroOrMissingQuantitySavesNothing() {
        // Neither a zero nor an empty quantity changes stock, so it stays at the starting 5.
        adjust("0");
        adjust("");
        assertEquals(5.0, Double.parseDouble(db.getItemsDao().getItemById(itemId).getAvailableStock()), 0);
    }

    @Test
    public void stockBelowZeroIsRefused() {
        // Taking 7 from 5 would leave -2, so the screen refuses it with a dialog whose message
        // begins with the negative-stock text.
        adjust("-7");
        TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith(details.getString(R.string.negative_stock_error)));
    }

    /** Picks the details menu entry (1 delete, 3 inactive) and confirms its dialog. */
    private void menu(int id) {
        details.onOptionsItemSelected(new RoboMenuItem(id));
        screens.chain.idle();
        // Confirms only when the latest dialog is an AppCompat alert. When the action shows only a
        // toast instead, such as when there is no network, nothing is pressed.
        if (ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                    .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            screens.chain.idle();
        }
    }

    @Test
    public void deleteRemovesTheItemHereAndOnTheServer() {
        menu(1);
        // Deletion completes in the background, so the test waits for the local row to disappear
        // before checking that the server no longer lists Widget.
        screens.chain.waitUntil("the item gone", () -> db.getItemsDao().getItemById(itemId) == null);
        assertTrue(!screens.serverHas("Widget"));
    }

    @Test
    public void deleteOfAnItemNotYetOnTheServerStaysLocal() {
        // An item with only an offline id stands for one created on this device and not yet
        // uploaded.
        Items offline = new Items();
        offline.setItemName("Draft");
        offline.setOfflineItemId("SI_1");
        db.getItemsDao().insertItem(offline);
        details = (ItemDetailsFragment) screens.details("SI_1");
        menu(1);
        // It is gone right after the menu, with no wait for the server, and the success toast
        // confirms the delete.
        assertNull(db.getItemsDao().getItemById("SI_1"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.success_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void markInactiveReachesTheServer() {
        menu(3);
        // The server's status changes first, and the local row follows only after that, so each
        // needs its own wait.
        screens.chain.waitUntil("the status on the server", () -> "inactive".equals(serverItem().get("status").getAsString()));
        screens.chain.waitUntil("the status here", () -> "inactive".equals(db.getItemsDao().getItemById(itemId).getItemStatus()));
    }

    @Test
    public void statusChangeNeedsTheNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) details.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the status change stops at a no-internet toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        menu(3);
        assertEquals(details.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoOfTheItemReachesTheServer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The item's image, its add button, the add menu's camera entry, then the photo.
        details.requireView().findViewById(R.id.item_image_details).performClick();
        details.getImageFragment().requireView().findViewById(R.id.add_attachment_button).performClick();
        // Entry 0 of the add menu is the camera.
        details.getImageFragment().onContextItemSelected(new RoboMenuItem(0));
        testsupport.Camera.takePhoto(details.requireActivity());
        screens.chain.idle();
        // The image is uploaded in the background. The local document must then carry the server's
        // document id, which the delete that follows depends on.
        screens.chain.waitUntil("the image on the server", () -> serverItem().getAsJsonArray("documents").size() == 1);
        screens.chain.waitUntil("the image's server id here", () -> db.getItemsDao().getItemById(itemId).getDocuments().size() == 1
                && db.getItemsDao().getItemById(itemId).getDocuments().get(0).getDocumentID() != null);
        // The delete icon and its confirmation.
        details.getImageFragment().requireView().findViewById(R.id.delete_attachment).performClick();
        screens.chain.idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screens.chain.idle();
        screens.chain.waitUntil("the image gone from the server", () -> serverItem().getAsJsonArray("documents").size() == 0);
    }

    @Test
    public void imageFromAnotherDeviceIsFetchedForViewing() throws Exception {
        // The photo is put on the server only, so the app first sees it through the next sync.
        screens.image(itemId);
        // The app opened again syncs the item, whose image is known here by its server id only.
        screens.launch(1);
        screens.chain.waitUntil("the image's server id here", () -> db.getItemsDao().getItemById(itemId).getDocuments().size() == 1);
        details = (ItemDetailsFragment) screens.details(itemId);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The item's image, then its page's preview button.
        details.requireView().findViewById(R.id.item_image_details).performClick();
        screens.chain.idle();
        details.getImageFragment().requireView().findViewById(R.id.preview_button).performClick();
        // Preview first fetches the image from the server, so the test waits until a view intent
        // has been started for it.
        screens.chain.waitUntil("the viewer", () -> {
            Intent viewer = shadowOf(details.requireActivity()).peekNextStartedActivity();
            return viewer != null && Intent.ACTION_VIEW.equals(viewer.getAction());
        });
    }
}
