/*
 * Enum of fourteen region constants, with ordinals in declaration order.
 */
package app.field;

public enum Region {
    global,
    global_moss,
    us,
    uk,
    eu,
    canada,
    india,
    australia,
    uae,
    saudiarabia,
    bahrain,
    kuwait,
    oman,
    qatar;

    Region() {
    }
}
