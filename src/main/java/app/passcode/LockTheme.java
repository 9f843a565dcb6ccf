/*
 * Shared lock-screen theme values: each getter refreshes its field from the ThemeProvider set
 * through AppLockManager.setLockTheme when one exists, and otherwise returns the stored value,
 * which starts at 0.
 */
package app.passcode;

import android.graphics.Typeface;

public class LockTheme {


    /**
     * Single shared object whose provider field AppLockManager.setLockTheme writes.
     */
    public static LockTheme instance = new LockTheme();
    public int backgroundColor = 0;
    public int textColor = 0;
    public int accentColor = 0;
    public int iconColor = 0;
    public ThemeProvider provider = null;
    public Typeface typeface = null;




    public int getAccentColor() {
        if (provider != null) {
            accentColor = provider.getAccentColor();
        }
        return accentColor;
    }


    public int getTextColor() {
        if (provider != null) {
            textColor = provider.getTextSize();
        }
        return textColor;
    }


    public int getIconColor() {
        if (provider != null) {
            iconColor = provider.getIconColor();
        }
        return iconColor;
    }




}
