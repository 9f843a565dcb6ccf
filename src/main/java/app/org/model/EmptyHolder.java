/*
 * Empty final class with no fields or methods.
 */
package app.org.model;

public final class EmptyHolder {
}
