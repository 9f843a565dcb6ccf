/*
 * Holds a token string with its scopes, a type tag and an absolute expiry in epoch milliseconds,
 * and uses the system clock to report how much validity remains and whether a refresh is due.
 */
package app.accounts.chooser;

import app.util.StringHelper;

public class Credentials {
    public long expiry = -1L;
    public String scopes;
    public String token;
    public String type = "AT";
    
    public Credentials(String token, long expiry, String scopes) {
        this(token, expiry, scopes, "AT");
    }
    
    public Credentials(String token, long expiry, String scopes, String type) {
        this.scopes = scopes;
        this.token = token;
        this.expiry = expiry;
        this.type = type;
    }
    
    public long remainingMillis() {
        return this.expiry - System.currentTimeMillis();
    }
    
    /**
     * Only type "AT" can need a refresh, and recent widens the safety margin from 60000 to 420000
     * ms. Example: 300000 ms left gives -120000 when recent, so true, and 240000 otherwise, so
     * false.
     */
    public boolean needsRefresh(boolean recent) {
        return type.equals("AT") && remainingMillis() - (recent ? 420000L : 60000L) < 0;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("Scopes='");
        builder.append(this.scopes);
        builder.append('\'');
        builder.append("\n");
        builder.append(", Token='");
        builder.append(this.token);
        builder.append('\'');
        builder.append("\n");
        builder.append(", Type='");
        builder.append(this.type);
        builder.append('\'');
        builder.append("\n");
        builder.append(", ValidUpto=");
        builder.append(this.expiry);
        return builder.toString();
    }
}
