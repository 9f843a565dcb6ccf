/*
 * Static binders that fill item-list and stock-adjustment views. bindItemImage chooses a thumbnail
 * source in a fixed order: a remote document by its ID, but only when the network is available;
 * otherwise a local image file; otherwise the empty-image drawable. setPurchaseValues and
 * setSoldValues sum the positive or the negative adjusted quantities of the line items, then show
 * or hide a count view. setAvailableStockValues and setStockAdjustmentValues format a stock string
 * with the shared decimal format and fall back to zero text when the string is empty or invalid.
 * The count and stock helpers look up their child views by ID and skip any view they do not find.
 */
package app.stock.ui;

import android.view.View;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseApp;
import app.dialog.AppUtils;
import app.inventory.adjustment.LineItem;
import app.ui.widget.CornerTransform;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.finance.model.AttachmentDetails;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;
import com.zoho.zanalytics.ZAEvents;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.text.StringsKt;

public final class ItemViewsKt {
    /**
     * One shared instance is passed with every remote image request from bindItemImage, so all rows
     * report through the same listener.
     */
    public static Callback imageLoadListener = new Callback() {
        // Reports a failed remote image load
        @Override
        public void onError(Exception e) {
            // A failed remote load sends an image_loading_error event tagged with source
            // "itemlist"; a successful load reports nothing.
            HashMap<String, String> properties = new HashMap<>();
            properties.put("source", "itemlist");
            PrivacySettingsActivity.SettingsHelper.INSTANCE.sendEventWithProperties(ZAEvents.error_tracking.image_loading_error, properties);
        }

        @Override
        public void onSuccess() {}
    };

    /**
     * Only the first attachment is used, and a non-empty document ID takes priority over a local
     * path. A null list, an empty list, a remote ID while offline, a non-image file and a missing
     * file all show the empty-image drawable.
     */
    public static final void bindItemImage(ImageView $this$bindItems, ArrayList<AttachmentDetails> imageList) {
        boolean isImage;
        int widthHeight = 50;

        if (imageList == null) {
            ((ImageView) $this$bindItems.findViewById(R.id.item_image)).setImageResource(R.drawable.ic_empty_image);
            return;
        } else if (imageList.size() > 0) {
            String imageId = imageList.get(0).getDocumentID();
            // The converted size is used for both width and height in resize, so centerCrop always
            // produces a square thumbnail.
            int dpToPx = PrivacySettingsActivity.SettingsHelper.INSTANCE.dpToPx(widthHeight);
            if (!TextUtils.isEmpty(imageId)) {
                // When there is a remote ID but no network, no load is attempted and the
                // placeholder is set at once.
                if (PrivacySettingsActivity.SettingsHelper.INSTANCE.isNetworkAvailable($this$bindItems.getContext())) {
                    try {
                        String requestURL = PrivacySettingsActivity.SettingsHelper.INSTANCE.buildDocTemplateImageUrl($this$bindItems.getContext(), imageId);
                        // Remote loads go through the app-wide Picasso instance from BaseApp,
                        // while local files below use Picasso.get().
                        RequestCreator load = BaseApp.getInstance().getPicasso().load(requestURL);
                        Drawable placeholder = $this$bindItems.getContext().getDrawable(R.drawable.ic_empty_image);
                        // A request accepts only one placeholder
                        load.placeholder(placeholder);
                        load.resize(dpToPx, dpToPx);
                        load.centerCrop();

                        load.transform(new CornerTransform(12.0f));
                        load.into((ImageView) $this$bindItems.findViewById(R.id.item_image), imageLoadListener);
                        return;
                    } catch (Exception exception) {
                        exception.getMessage();
                        return;
                    }
                } else {
                    ((ImageView) $this$bindItems.findViewById(R.id.item_image)).setImageResource(R.drawable.ic_empty_image);
                    return;
                }
            } else if (imageList.get(0).getFileLocalPath() != null) {
                String localPath = imageList.get(0).getFileLocalPath();
                File file = new File(localPath);
                // The extension is read from the file URI and compared case-insensitively, so a
                // path ending in "photo.PNG" gives "PNG" and counts as an image.
                String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                if (StringsKt.equals(extension, "jpg", true) || StringsKt.equals(extension, "gif", true) || StringsKt.equals(extension, "png", true) || StringsKt.equals(extension, "jpeg", true) || StringsKt.equals(extension, "bmp", true)) {
                    isImage = true;
                } else {
                    isImage = false;
                }
                // An image extension alone is not enough, because the file must also still exist
                // on disk.
                if (!isImage || !new File(localPath).exists()) {
                    ((ImageView) $this$bindItems.findViewById(R.id.item_image)).setImageResource(R.drawable.ic_empty_image);
                    return;
                }
                RequestCreator load2 = Picasso.get().load(new File(localPath));

                // Local files are loaded fresh, bypassing the memory cache
                load2.memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE);
                load2.resize(dpToPx, dpToPx);
                load2.centerCrop();
                load2.transform(new CornerTransform(12.0f));
                // The null callback means that, unlike remote loads, failed local loads send no
                // analytics event.
                load2.into((ImageView) $this$bindItems.findViewById(R.id.item_image), (Callback) null);
                return;
            } else {
                ((ImageView) $this$bindItems.findViewById(R.id.item_image)).setImageResource(R.drawable.ic_empty_image);
                return;
            }
        } else {
            ((ImageView) $this$bindItems.findViewById(R.id.item_image)).setImageResource(R.drawable.ic_empty_image);
            return;
        }
    }

    /**
     * Adds up only the positive quantities, so quantities "5", "-2" and "3.5" give 8.5, shown as
     * "8.5". A null or non-numeric quantity makes Float.parseFloat throw.
     */
    public static final void setPurchaseValues(RobotoBoldTextView $this$setPurchaseValues, ArrayList<LineItem> lineItems) {
        float purchaseTotalCount = 0.0f;
        Iterator it = lineItems.iterator();
        // Purchases are the positive adjustments
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            LineItem lineItem = (LineItem) it.next();
            String quantity = lineItem.getQuantityAdjusted();
            float f = Float.parseFloat(quantity);
            if (f > ((float) 0)) {
                purchaseTotalCount += f;
            }
        }
        // A total of exactly zero hides the count view rather than showing "0.0".
        if (purchaseTotalCount == ((float) 0)) {
            TextView purchase_count2 = (RobotoBoldTextView) $this$setPurchaseValues.findViewById(R.id.purchase_count);
            if (purchase_count2 != null) {
                purchase_count2.setVisibility(View.GONE);
                return;
            }
            return;
        }
        TextView purchase_count3 = (RobotoBoldTextView) $this$setPurchaseValues.findViewById(R.id.purchase_count);
        if (purchase_count3 != null) {
            purchase_count3.setVisibility(View.VISIBLE);
        }
        TextView purchase_count4 = (RobotoBoldTextView) $this$setPurchaseValues.findViewById(R.id.purchase_count);
        if (purchase_count4 != null) {
            purchase_count4.setText(String.valueOf(purchaseTotalCount));
        }
    }

    /**
     * Adds up only the negative quantities, so the total stays negative: "-2", "-1.5" and "4" give
     * -3.5, shown as "-3.5".
     */
    public static final void setSoldValues(RobotoBoldTextView robotoBoldTextView, ArrayList<LineItem> arrayList) {
        float soldTotalCount = 0.0f;
        Iterator it = arrayList.iterator();
        // Sales are the negative adjustments
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            LineItem lineItem = (LineItem) it.next();
            String quantity = lineItem.getQuantityAdjusted();
            float f = Float.parseFloat(quantity);
            if (f < ((float) 0)) {
                soldTotalCount += f;
            }
        }
        // Zero means no sales, so the view is hidden, as in setPurchaseValues.
        if (soldTotalCount == ((float) 0)) {
            TextView sold_count2 = (RobotoBoldTextView) robotoBoldTextView.findViewById(R.id.sold_count);
            if (sold_count2 != null) {
                sold_count2.setVisibility(View.GONE);
                return;
            }
            return;
        }
        TextView sold_count3 = (RobotoBoldTextView) robotoBoldTextView.findViewById(R.id.sold_count);
        if (sold_count3 != null) {
            sold_count3.setVisibility(View.VISIBLE);
        }
        TextView sold_count4 = (RobotoBoldTextView) robotoBoldTextView.findViewById(R.id.sold_count);
        if (sold_count4 != null) {
            sold_count4.setText(String.valueOf(soldTotalCount));
        }
    }

    public static final void setAvailableStockValues(RobotoBoldTextView $this$setValues, String openingStock) {
        // Both views get the same formatted value with two leading spaces. In the fallback, the
        // first view gets " 0" with one space and the second gets "  0" with two.
        if (!TextUtils.isEmpty(openingStock) && PrivacySettingsActivity.SettingsHelper.INSTANCE.isValidAmount(openingStock, false)) {
            String value = AppUtils.decimalFormat.format(Double.parseDouble(openingStock));
            TextView available_qantites_value = (RobotoBoldTextView) $this$setValues.findViewById(R.id.available_qantites_value);
            if (available_qantites_value != null) {
                available_qantites_value.setText("  " + value);
            }
            TextView available_stock = (RobotoBoldTextView) $this$setValues.findViewById(R.id.available_stock);
            if (available_stock != null) {
                available_stock.setText("  " + value);
            }
        } else {
            TextView available_qantites_value2 = (RobotoBoldTextView) $this$setValues.findViewById(R.id.available_qantites_value);
            if (available_qantites_value2 != null) {
                available_qantites_value2.setText(" 0");
            }
            TextView available_stock2 = (RobotoBoldTextView) $this$setValues.findViewById(R.id.available_stock);
            if (available_stock2 != null) {
                available_stock2.setText("  0");
            }
        }
    }

    public static final void setStockAdjustmentValues(RobotoRegularTextView $this$setValues, String openingStock) {
        // A positive value is shown with a " + " prefix. Zero or a negative value is shown with a
        // single leading space, so a negative value shows only the minus sign from the format.
        if (!TextUtils.isEmpty(openingStock) && PrivacySettingsActivity.SettingsHelper.INSTANCE.isValidAmount(openingStock, false)) {
            String value = AppUtils.decimalFormat.format(Double.parseDouble(openingStock));
            TextView available_stock_count = (RobotoRegularTextView) $this$setValues.findViewById(R.id.available_stock_count);
            if (available_stock_count != null) {
                available_stock_count.setText("  " + value);
            }
            // The sign test parses the formatted string, not the raw input, so a value that the
            // format writes as 0 takes the branch without a plus.
            if (Float.parseFloat(value) > 0.0f) {
                TextView stock_adjustment_value = (RobotoRegularTextView) $this$setValues.findViewById(R.id.stock_adjustment_value);
                if (stock_adjustment_value != null) {
                    stock_adjustment_value.setText(" + " + value);
                    return;
                }
                return;
            }
            TextView stock_adjustment_value2 = (RobotoRegularTextView) $this$setValues.findViewById(R.id.stock_adjustment_value);
            if (stock_adjustment_value2 != null) {
                stock_adjustment_value2.setText(" " + value);
                return;
            }
            return;
        }
        // With empty or invalid input, both views are set to zero text.
        TextView stock_adjustment_value3 = (RobotoRegularTextView) $this$setValues.findViewById(R.id.stock_adjustment_value);
        if (stock_adjustment_value3 != null) {
            stock_adjustment_value3.setText(" 0");
        }
        TextView available_stock_count2 = (RobotoRegularTextView) $this$setValues.findViewById(R.id.available_stock_count);
        if (available_stock_count2 != null) {
            available_stock_count2.setText("  0");
        }
    }
}
