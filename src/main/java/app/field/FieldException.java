/*
 * Checked exception that carries only a message and has no cause.
 */
package app.field;

public final class FieldException extends Exception {
    public FieldException(String str) {
        super(str);
    }
}
