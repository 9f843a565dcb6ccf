package settings.state;

import r.t.e0;

public final class SettingsState extends e0 {
    /**
     * Single checkbox flag; it stays false until something sets it.
     */
    public boolean isChecked;
}
