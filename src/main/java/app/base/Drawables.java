/*
 * Int constants named after images and backgrounds, gathered in one final class with no methods or
 * state so code can refer to each by name. Every field is a compile-time constant that the Java
 * compiler copies into each class that reads it.
 */
package app.base;

/**
 * Because every field is static final with a literal value, a changed number only reaches code
 * that is recompiled against it; the fields can also serve as switch case labels.
 */
final public class Drawables {
    /**
     * Values rise in the same order as the field names, with gaps between some neighbours, so a
     * new entry's number cannot be worked out from its position.
     */
    public static final int actionbar_back = 2131165185;
    public static final int audio_picker_arrow = 2131165186;
    public static final int bg_selectable = 2131165188;
    public static final int bg_selectable2 = 2131165189;
    public static final int btn_bg_green = 2131165197;
    public static final int btn_bg_green_normal = 2131165198;
    public static final int btn_bg_green_pressed = 2131165199;
    public static final int common_bg = 2131165203;
    public static final int common_bg2 = 2131165204;
    public static final int cpv_alpha = 2131165224;
    public static final int cpv_preset_checked = 2131165225;
    public static final int dlg_bg_blue = 2131165227;
    public static final int float_dlg_bg = 2131165228;
    public static final int ic_actionbar_back = 2131165234;
    public static final int ic_actionbar_search = 2131165235;
    public static final int ic_audiopicker_pause = 2131165237;
    public static final int ic_audiopicker_pick = 2131165238;
    public static final int ic_audiopicker_play = 2131165239;
    public static final int ic_close = 2131165241;
    public static final int ic_delete_66 = 2131165243;
    public static final int ic_delete_red = 2131165244;
    public static final int ic_dlg_close = 2131165245;
    public static final int ic_info_66 = 2131165247;
    public static final int ic_list = 2131165251;
    public static final int ic_location = 2131165252;
    public static final int ic_mosaic_style = 2131165255;
    public static final int ic_picker_album_check = 2131165260;
    public static final int ic_picker_check = 2131165261;
    public static final int ic_picker_check_checked = 2131165262;
    public static final int ic_rotation_66 = 2131165268;
    public static final int ic_share_66 = 2131165270;
    public static final int ic_stable_pos = 2131165271;
    public static final int ic_to_top = 2131165273;
    /**
     * All values here lie between 2131165185 and 2131165298, a range no other constant class in
     * this package reaches, so a number from this class never equals one from the view, layout,
     * string or style tables.
     */
    public static final int notification_action_background = 2131165281;
    public static final int notification_bg = 2131165282;
    public static final int notification_bg_low = 2131165283;
    public static final int notification_bg_low_normal = 2131165284;
    public static final int notification_bg_low_pressed = 2131165285;
    public static final int notification_bg_normal = 2131165286;
    public static final int notification_bg_normal_pressed = 2131165287;
    public static final int notification_icon_background = 2131165288;
    public static final int notification_template_icon_bg = 2131165289;
    public static final int notification_template_icon_low_bg = 2131165290;
    public static final int notification_tile_bg = 2131165291;
    public static final int notify_panel_notification_icon_bg = 2131165292;
    public static final int picker_right_arrow = 2131165293;
    public static final int ripple_light = 2131165296;
    public static final int ripple_light_rect = 2131165297;
    public static final int settings_item_fg = 2131165298;
}
