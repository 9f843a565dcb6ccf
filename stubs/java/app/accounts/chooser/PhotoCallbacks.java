package app.accounts.chooser;

import android.app.Activity;
import android.net.Uri;

/**
 * Stand-in for the sign-in SDK's profile-photo callbacks (the SDK is not served): the callback a
 * screen passes to AuthStorage.fetchUserPhoto, and the two callback interfaces the app's sign-in
 * code implements. The stand-in has no photos, so no photo ever arrives.
 */
public class PhotoCallbacks {

    public final boolean fromCache;
    public final Activity activity;

    public PhotoCallbacks(boolean fromCache, Activity activity) {
        this.fromCache = fromCache;
        this.activity = activity;
    }

    /**
     * Receives the user built from the user-info answer after a sign-in.
     */
    public interface UserInfoCallback {
        void onUserInfo(UserAccount user);
    }

    public interface PhotoResultCallback {
        void onPhotoFetched(Uri uri);

        void onPhotoUpdated(Uri uri);
    }
}
