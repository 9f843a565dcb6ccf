/*
 * A ViewModel holding one checked flag, kept while the ViewModel is retained.
 */
package settings.state;

import androidx.lifecycle.ViewModel;

public final class SettingsState extends ViewModel {
    public boolean isChecked;
}
