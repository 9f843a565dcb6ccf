package app.suite.accounts.sdk;

import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * Stand-in for the sign-in SDK's scope helper (the SDK is not served): a scope list as the SDK
 * keeps it, trimmed, lower case, comma separated, each scope once.
 */
public class ScopeHelper {

    public static String normalizeScopes(String scopes) {
        if (scopes == null) {
            return null;
        }
        LinkedHashSet<String> unique = new LinkedHashSet<>();
        for (String scope : scopes.split(",")) {
            String trimmed = scope.trim().toLowerCase(Locale.ENGLISH);
            if (!trimmed.isEmpty()) {
                unique.add(trimmed);
            }
        }
        return String.join(",", unique);
    }
}
