/*
 * Empty final class that declares no fields, methods or constants.
 */
package app.data.timezone;

public final class Constants {
}
