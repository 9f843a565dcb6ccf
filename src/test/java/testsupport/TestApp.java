package testsupport;

import app.base.BaseApp;

/**
 * The application under test: the app's base application (its request queue, preferences and
 * analytics set-up), with the temporary folder in the app's cache. The app's own application
 * class comes into the build with the start chain.
 */
public class TestApp extends BaseApp {

    @Override
    public void onCreate() {
        Backend.freshWorkManager(this);
        super.onCreate();
    }

    @Override
    public String getTemporaryFolderPath() {
        return getCacheDir() + "/Temporary Data";
    }
}
