/*
 * Small stand-in for uCrop's crop screen (com.yalantis.ucrop, not served), written from its
 * callers: they start it with the extras "com.yalantis.ucrop.InputUri" and
 * "com.yalantis.ucrop.OutputUri" and read the cropped file's uri back from the result's
 * "com.yalantis.ucrop.OutputUri". The stand-in takes the whole picture as the crop: it writes the
 * input image to the output uri as JPEG and returns RESULT_OK; an unreadable input returns
 * RESULT_CANCELED with no data. The toolbar colour and free-style options are not used.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(EXTRA_OUTPUT_URI);
        if (input != null && output != null && crop(input, output)) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_URI, output));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private boolean crop(Uri input, Uri output) {
        try (InputStream in = getContentResolver().openInputStream(input)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return false;
            }
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            return false;
        }
    }
}
