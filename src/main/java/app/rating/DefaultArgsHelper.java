package app.rating;

import java.util.HashMap;

/**
 * The map and marker passed in are never read; only the mask decides.
 */
public final class DefaultArgsHelper {
    // Bit 2 of the mask selects a fresh map; otherwise no map is passed on.
    public static void trackEvent(RatingActivity.RatingCoupler ratingCoupler, int eventId, HashMap map, int defaultsMask, Object marker) {
        if ((defaultsMask & 2) != 0) {
            map = new HashMap();
        } else {
            map = null;
        }
        ratingCoupler.trackEvent(eventId, map);
    }
}
