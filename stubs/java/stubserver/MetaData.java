// A small stand-in for the app's REST server, for tests and the start command on this machine:
// the seeded reference lists it serves under /api/v1/meta/ (currencies, time zones, countries,
// states, country-specific details). Everything else the server answers comes from what it stored.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class MetaData {
    // currency_code, currency_name
    private static final String[][] CURRENCIES = {
        {"USD", "US Dollar"}, {"INR", "Indian Rupee"}, {"GBP", "Pound Sterling"},
        {"CAD", "Canadian Dollar"}, {"AUD", "Australian Dollar"}, {"EUR", "Euro"},
    };
    // id, text
    private static final String[][] TIME_ZONES = {
        {"America/New_York", "(GMT-5:00) Eastern Standard Time (America/New_York)"},
        {"America/Chicago", "(GMT-6:00) Central Standard Time (America/Chicago)"},
        {"America/Los_Angeles", "(GMT-8:00) Pacific Standard Time (America/Los_Angeles)"},
        {"America/Toronto", "(GMT-5:00) Eastern Standard Time (America/Toronto)"},
        {"Europe/London", "(GMT 0:00) Greenwich Mean Time (Europe/London)"},
        {"Asia/Kolkata", "(GMT+5:30) India Standard Time (Asia/Kolkata)"},
        {"Australia/Sydney", "(GMT+10:00) Australian Eastern Standard Time (Australia/Sydney)"},
    };
    // country_code, id (the display name the app keeps and sends back), version, currency, time zone
    private static final String[][] COUNTRIES = {
        {"US", "U.S.A", "us", "USD", "America/New_York"},
        {"IN", "India", "india", "INR", "Asia/Kolkata"},
        {"GB", "U.K", "uk", "GBP", "Europe/London"},
        {"CA", "Canada", "canada", "CAD", "America/Toronto"},
        {"AU", "Australia", "australia", "AUD", "Australia/Sydney"},
    };
    // country_code, id, text
    private static final String[][] STATES = {
        {"US", "CA", "California"}, {"US", "FL", "Florida"}, {"US", "IL", "Illinois"}, {"US", "NY", "New York"},
        {"US", "TX", "Texas"}, {"US", "WA", "Washington"}, {"IN", "DL", "Delhi"}, {"IN", "KA", "Karnataka"},
        {"IN", "MH", "Maharashtra"}, {"IN", "TN", "Tamil Nadu"}, {"GB", "ENG", "England"}, {"GB", "SCT", "Scotland"},
        {"GB", "WLS", "Wales"}, {"CA", "ON", "Ontario"}, {"CA", "QC", "Quebec"}, {"AU", "NSW", "New South Wales"},
        {"AU", "VIC", "Victoria"},
    };

    private MetaData() {
    }

    static JsonArray currencies() {
        return table(CURRENCIES, null, "currency_code", "currency_name");
    }

    static JsonArray timeZones() {
        return table(TIME_ZONES, null, "id", "text");
    }

    static JsonArray countries() {
        return table(COUNTRIES, null, "country_code", "id");
    }

    static JsonArray countrySpecificDetails() {
        return table(COUNTRIES, null, null, "country", "version", "currency_code", "time_zone");
    }

    /** States of a country named by code or id (the app sends the id, e.g. "U.S.A"). */
    static JsonArray states(String codeOrId) {
        String[] country = codeOrId == null ? null : country(codeOrId);
        return table(STATES, country == null ? "" : country[0], null, "id", "text");
    }

    /** The display text of a time zone id, or "" when the id is not listed. */
    static String timeZoneText(String id) {
        for (String[] zone : TIME_ZONES) {
            if (zone[0].equals(id)) {
                return zone[1];
            }
        }
        return "";
    }

    /** The country's row, looked up by code ("US") or by id ("U.S.A"), or null. */
    static String[] country(String codeOrId) {
        for (String[] c : COUNTRIES) {
            if (c[0].equalsIgnoreCase(codeOrId) || c[1].equalsIgnoreCase(codeOrId)) {
                return c;
            }
        }
        return null;
    }

    /** Rows whose first column is firstColumn (any row when null) as objects; a null key skips its column. */
    private static JsonArray table(String[][] rows, String firstColumn, String... keys) {
        JsonArray list = new JsonArray();
        for (String[] row : rows) {
            if (firstColumn != null && !firstColumn.equals(row[0])) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] != null) {
                    o.addProperty(keys[i], row[i]);
                }
            }
            list.add(o);
        }
        return list;
    }

    static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }
}
