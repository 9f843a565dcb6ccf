package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

import org.robolectric.shadows.ShadowActivity;

/**
 * The device's camera app, as tests stand it in: it answers the next image-capture request the
 * activity started by writing a small plain picture to the request's EXTRA_OUTPUT and returning
 * RESULT_OK, as a camera app does once the user takes the photo.
 */
public final class Camera {

    private Camera() {
    }

    public static void takePhoto(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        if (request == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
            throw new AssertionError("no image capture was asked for");
        }
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GRAY);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent());
    }
}
