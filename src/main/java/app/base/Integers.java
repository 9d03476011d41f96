/*
 * Two integer constants, inlined by the compiler wherever they are read.
 */
package app.base;

final public class Integers {
    public static final int default_circle_indicator_orientation = 2131296256;
    public static final int status_bar_notification_info_maxnum = 2131296258;
}
