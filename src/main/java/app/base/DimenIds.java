/*
 * Fixed int ids, one static final constant per dimension name; the class only declares them.
 */
package app.base;

/**
 * As compile-time constants, the values are copied into each class that uses them, so changing one
 * means recompiling every caller.
 */
public final class DimenIds {
    /**
     * Values ascend in declaration order with gaps, e.g. action_text_size to button_height skips
     * one number, so no id may be reached from another by adding an offset.
     */
    public static final int action_text_size = 2131099649;
    public static final int button_height = 2131099651;
    public static final int circle2_size = 2131099655;
    public static final int circle_size = 2131099656;
    public static final int circle_size_m = 2131099657;
    /**
     * The compat_, cpv_, default_circle_indicator_ and dialog_ entries form one unbroken run from
     * 2131099659 to 2131099675.
     */
    public static final int compat_button_inset_horizontal_material = 2131099659;
    public static final int compat_button_inset_vertical_material = 2131099660;
    public static final int compat_button_padding_horizontal_material = 2131099661;
    public static final int compat_button_padding_vertical_material = 2131099662;
    public static final int compat_control_corner_material = 2131099663;
    public static final int compat_notification_large_icon_max_height = 2131099664;
    public static final int compat_notification_large_icon_max_width = 2131099665;
    public static final int cpv_column_width = 2131099666;
    public static final int cpv_dialog_preview_height = 2131099667;
    public static final int cpv_dialog_preview_width = 2131099668;
    public static final int cpv_item_horizontal_padding = 2131099669;
    public static final int cpv_item_size = 2131099670;
    public static final int cpv_required_padding = 2131099671;
    public static final int default_circle_indicator_radius = 2131099672;
    public static final int default_circle_indicator_stroke_width = 2131099673;
    public static final int dialog_btn_textsize = 2131099674;
    public static final int dialog_title_textsize = 2131099675;
    /**
     * A jump to 2131099687 follows, then another to the notification_ entries, which run unbroken
     * from 2131099691 to 2131099705.
     */
    public static final int media_picker_bottombar = 2131099687;
    public static final int notification_action_icon_size = 2131099691;
    public static final int notification_action_text_size = 2131099692;
    public static final int notification_big_circle_margin = 2131099693;
    public static final int notification_content_margin_start = 2131099694;
    public static final int notification_large_icon_height = 2131099695;
    public static final int notification_large_icon_width = 2131099696;
    public static final int notification_main_column_padding_top = 2131099697;
    public static final int notification_media_narrow_margin = 2131099698;
    public static final int notification_right_icon_size = 2131099699;
    public static final int notification_right_side_padding_top = 2131099700;
    public static final int notification_small_icon_background_padding = 2131099701;
    public static final int notification_small_icon_size_as_large = 2131099702;
    public static final int notification_subtext_size = 2131099703;
    public static final int notification_top_pad = 2131099704;
    public static final int notification_top_pad_large_text = 2131099705;
    /**
     * status_bar_height stands alone after another gap.
     */
    public static final int status_bar_height = 2131099712;
}
