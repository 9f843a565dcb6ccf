package app.accounts.chooser;

import com.zoho.accounts.zohoaccounts.CryptoUtil;

/**
 * Background thread that loads the preference store, applies restrictions
 * and runs the crypto setup.
 */
public class SetupThread extends Thread {

    /**
     * Reference to the {@link AuthManager} used for executing setup operations.
     */
    public final AuthManager manager;

    /**
     * Creates a new instance of {@code SetupThread}.
     *
     * @param manager The {@link AuthManager} instance responsible for initializing authentication settings.
     */
    public SetupThread(AuthManager manager) {
        this.manager = manager;
    }

    /**
     * Executes the setup process in a background thread.
     *
     * <p>This includes:
     * <ul>
     *     <li>Loading the preference store</li>
     *     <li>Applying restriction policies (e.g., MDM configurations)</li>
     *     <li>Running the crypto setup</li>
     * </ul>
     * </p>
     */
    @Override
    public void run() {
        // Initialize preference storage
        PreferenceStore.from(manager.context);
        try {
            // Apply restriction policies from MDM
            manager.applyRestrictions();

            CryptoUtil.b(manager.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
