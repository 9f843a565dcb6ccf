/*
 * One token-table row: its zuid, scopes, type, token value and expiry time.
 */
package app.auth.db;

public class TokenEntity {
    
    public String zuid;
    
    public String scopes;
    
    public String type;
    
    public String token;
    
    public long expiry;

}
