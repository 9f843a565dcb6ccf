/*
 * Exposes a fixed array of eight integer attribute identifiers as static state.
 */
package app.res;

public final class ThemeAttrs
{
    public static final int[] attrIds;
    
    static {
        attrIds = new int[] { 2130969015, 2130969144, 2130969147, 2130969148, 2130969169, 2130969170, 2130969171, 2130969565 };
    }
}
