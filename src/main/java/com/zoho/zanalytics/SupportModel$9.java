/*
 * BitmapListener that puts a thumbnail of a loaded attachment into a SingleAttachmentBinding,
 * fitted to a 40x40 box with its aspect ratio kept. A null bitmap leaves the thumbnail as it was.
 */
package com.zoho.zanalytics;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class SupportModel$9 implements SupportModel.BitmapListener {

    public final SupportModel this$0;
    public final SingleAttachmentBinding val$binding;

    public SupportModel$9(SupportModel supportModel, SingleAttachmentBinding binding) {
        super();
        this.this$0 = supportModel;
        this.val$binding = binding;
    }

    @Override  // com.zoho.zanalytics.SupportModel$BitmapListener
    public void onBitmapReady(Bitmap result) {
        if(result != null) {
            ImageView thumbnail = this.val$binding.thumbnail;
            // Scales the bitmap to fit in a 40x40 box
            float scale = Math.min(40.0F / result.getWidth(), 40.0F / result.getHeight());
            thumbnail.setImageBitmap(Bitmap.createScaledBitmap(result, Math.round(result.getWidth() * scale),
                    Math.round(scale * result.getHeight()), true));
        }
    }
}
