/*
 * Declares the user data-access type, with no methods of its own.
 */
package app.auth.db;

public interface UserDao {
}
