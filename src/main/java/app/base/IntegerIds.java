/*
 * Two fixed int ids, named for default_circle_indicator settings, with consecutive values.
 */
package app.base;

public final class IntegerIds {
    public static final int default_circle_indicator_centered = 2130968576;
    public static final int default_circle_indicator_snap = 2130968577;
}
