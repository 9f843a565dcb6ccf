package testsupport;

import android.content.RestrictionsManager;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowRestrictionsManager;

/**
 * The restrictions manager as on a device without management settings: an empty bundle. The host
 * answers none until a test sets one, and the app reads it while it starts.
 */
@Implements(RestrictionsManager.class)
public class DeviceRestrictions extends ShadowRestrictionsManager {

    @Implementation
    @Override
    protected Bundle getApplicationRestrictions() {
        Bundle restrictions = super.getApplicationRestrictions();
        return restrictions == null ? new Bundle() : restrictions;
    }
}
