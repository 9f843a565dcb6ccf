/*
 * Enumerates the image variants a caller can choose; declaration order fixes each ordinal.
 */
package app.auth.resource;

public enum ImageVariant {
    stamp,
    thumb,
    original,
    favicon,
    medium;
}
