/*
 * Shows one attachment image full screen with pinch zoom. The image comes from a remote URL or a
 * content URI passed in the launching intent. onCreate picks the source and has the app-wide
 * Picasso instance scale the image to the screen and draw it into the receipt view. It then hands
 * that view to PhotoViewAttacher for zooming. The shared loadCallback switches between the
 * spinner, the error text and the image once loading ends, and the up button closes the activity.
 */
package com.zoho.finance.clientapi.multipleAttachments;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import app.attachment.preview.BitmapResizer;
import app.base.BaseApp;

import com.squareup.picasso.Callback;
import com.zoho.stocktracker.R;

import androidx.appcompat.app.AppCompatActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

public class AttachmentView extends AppCompatActivity {
    /**
     * After a load, exactly one of the image and the error text is shown, and the spinner is
     * hidden on both outcomes.
     */
    public Callback loadCallback =  new Callback() {
        @Override
        public void onSuccess() {
            findViewById(R.id.loading_spinner).setVisibility(View.GONE);
            findViewById(R.id.error_info).setVisibility(View.GONE);
            findViewById(R.id.receipt).setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(Exception e) {
            findViewById(R.id.loading_spinner).setVisibility(View.GONE);
            findViewById(R.id.error_info).setVisibility(View.VISIBLE);
            findViewById(R.id.receipt).setVisibility(View.GONE);
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.attachment_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String imageURL = getIntent().getStringExtra("url");
        String docPath = getIntent().getStringExtra("docPath");
        String uri = getIntent().getStringExtra("uri");
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        defaultDisplay.getSize(outPoint);
        int x = outPoint.x;
        int y = outPoint.y;
        // Side of a square whose area equals the screen area
        int radius = (int) Math.ceil(Math.sqrt(x * y));
        ImageView receiptImageView = (ImageView) findViewById(R.id.receipt);
        // A null or empty "url" extra falls back to the "uri" extra parsed as a Uri; both branches
        // then apply the same transform, sizing and callback.
        if(TextUtils.isEmpty(imageURL)){
            // On a 1080x1920 screen, radius is ceil(sqrt(2073600)) = 1440, so centerInside fits
            // the image within a 1440x1440 box while keeping its aspect ratio.
            BaseApp.getInstance().getPicasso().load(Uri.parse(uri))
                    .transform(new BitmapResizer(x,y))
                    .resize(radius,radius)
                    .centerInside()
                    .into(receiptImageView, loadCallback);
        }else {
            BaseApp.getInstance().getPicasso().load(imageURL)
                    .transform(new BitmapResizer(x,y))
                    .resize(radius,radius)
                    .centerInside()
                    .into(receiptImageView, loadCallback);
        }
        new PhotoViewAttacher(receiptImageView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home id is the up arrow enabled in onCreate; after finishing, the item still goes on
        // to the superclass handler.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
