/*
 * Parses timestamps of the form yyyy-MM-dd HH:mm:ss, read as GMT, into Date objects; a null input
 * returns null without parsing, and text that does not match the pattern is logged as a non-fatal
 * error and also returns null, so callers must handle null either way.
 */
package app.inventory.adjustment;

import com.zoho.finance.activities.PrivacySettingsActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class AdjustmentDateParser {
    public DateFormat dateFormat;

    public AdjustmentDateParser() {
        Locale locale = Locale.getDefault();
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        DateFormat format = this.dateFormat;
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public final Date parseDate(String str) {
        if (str != null) {
            try {
                return this.dateFormat.parse(str);
            } catch (ParseException ex) {
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.logNonFatal(ex);
                return null;
            }
        }
        return null;
    }
}
