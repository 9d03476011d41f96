/*
 * Int constants named after text entries, kept as compile-time values that the compiler copies
 * into each reading class.
 */
package app.base;

/**
 * Values go from 2131558405 to 2131558529, rising with the alphabetical order of the names, and
 * share no number with the other constant classes here.
 */
final public class Strings {
    /**
     * The jump from 2131558405 here to 2131558462 on the next field is one of several gaps, so
     * values cannot be reckoned from positions.
     */
    public static final int audio_picker_all = 2131558405;
    public static final int boot_guide_btn_go = 2131558462;
    public static final int capture_denied = 2131558463;
    public static final int cnt_audio_str = 2131558464;
    public static final int cnt_str = 2131558465;
    public static final int cnt_video_str = 2131558466;
    public static final int cpv_custom = 2131558486;
    public static final int cpv_default_title = 2131558487;
    public static final int cpv_presets = 2131558488;
    public static final int cpv_select = 2131558489;
    public static final int cpv_transparency = 2131558490;
    public static final int delete = 2131558492;
    public static final int doodle_style_pen_cuscolor = 2131558493;
    public static final int doodle_style_pen_precolor = 2131558494;
    public static final int no_audio = 2131558508;
    public static final int no_photo = 2131558509;
    public static final int no_video = 2131558510;
    public static final int picker_all_image = 2131558511;
    public static final int picker_all_video = 2131558512;
    public static final int picker_done = 2131558513;
    public static final int picker_max_cnt_tip = 2131558514;
    public static final int picker_photo_title = 2131558515;
    public static final int picker_video_title = 2131558516;
    public static final int sd_permission_denied_tip = 2131558524;
    public static final int share = 2131558526;
    public static final int status_bar_notification_info_overflow = 2131558528;
    public static final int tip = 2131558529;
}
