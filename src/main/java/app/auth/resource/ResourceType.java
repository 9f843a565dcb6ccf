/*
 * Enumerates resource kinds whose names match Android resource type names; declaration order fixes
 * ordinals.
 */
package app.auth.resource;

public enum ResourceType {
    id,
    string,
    layout,
    color,
    array,
    drawable;
}
