/*
 * Supplies lock-screen styling values; LockTheme reads the accent color, icon color and text size
 * from it.
 */
package app.passcode;

import android.graphics.Typeface;

public interface ThemeProvider  {




    public int getAccentColor();


    public int getButtonColor();


    public int getIconColor();


    public int getCornerRadius();


    public int getTextSize();


    public Typeface getTypeface();


    public int getPadding();


}
