package app.accounts.chooser;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

/**
 * Stand-in for the sign-in SDK's utility class (the SDK is not served): its string store (shared
 * with AuthUtils), thread check, error conversions, login-parameter helpers and the profile photo
 * file the app's photo task writes.
 */
public class AccountsUtil {

    public static String getValue(Context context, String key) {
        return AuthUtils.getString(context, key);
    }

    public static String getParam(Context context, String key) {
        return AuthUtils.getString(context, key);
    }

    public static void putParam(Context context, String key, String value) {
        AuthUtils.saveString(context, key, value);
    }

    public static HashMap<String, String> parseParams(String query) {
        return AuthUtils.parseMap(query);
    }

    public static boolean isMainThread() {
        return AuthUtils.isMainThread();
    }

    public static AuthError getError(Exception e) {
        return AuthUtils.toAuthError(e);
    }

    public static AuthError createError(String message) {
        return AuthUtils.customError(message);
    }

    public static File getPhotoFile(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName + ".png");
    }

    public static Uri getPhotoUri(Context context, String fileName) {
        return Uri.fromFile(getPhotoFile(context, fileName));
    }

    /** The largest power of two that keeps the image at least width x height. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= width && options.outHeight / (inSampleSize * 2) >= height) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
