/*
 * Fixed int ids, one static final constant per color name. They are inlined into callers at
 * compile time, so a changed value needs those callers recompiled.
 */
package app.base;

public final class ColorIds {
    /**
     * Values rise in declaration order but skip numbers, e.g. from common_divider_color to
     * dark_ripple, so an id cannot be computed from its neighbours.
     */
    public static final int common_divider_color = 2131034127;
    public static final int dark_ripple = 2131034139;
    public static final int default_circle_indicator_fill_color = 2131034140;
    public static final int default_circle_indicator_page_color = 2131034141;
    public static final int default_circle_indicator_stroke_color = 2131034142;
    public static final int dialog_btn_color_dark = 2131034143;
    public static final int dialog_title_color_dark = 2131034144;
    public static final int light_ripple = 2131034146;
    public static final int media_picker_st_color = 2131034149;
    public static final int media_picker_st_color2 = 2131034150;
    public static final int notification_action_color_filter = 2131034151;
    public static final int notification_icon_bg_color = 2131034152;
    public static final int ripple_material_light = 2131034153;
    public static final int secondary_text_default_material_light = 2131034154;
    public static final int summery_dark = 2131034155;
}
