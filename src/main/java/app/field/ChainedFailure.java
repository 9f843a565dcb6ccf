/*
 * Checked exception that keeps a message together with its underlying cause.
 */
package app.field;

public final class ChainedFailure extends Exception {
    public ChainedFailure(String message, Throwable throwable) {
        super(message, throwable);
    }
}
