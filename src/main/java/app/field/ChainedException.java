/*
 * Checked exception that carries a message and the throwable that caused it.
 */
package app.field;

public final class ChainedException extends Exception {
    public ChainedException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
