/*
 * Int constants named after screen and item layouts, a table of compile-time values the compiler
 * inlines into every class that reads them.
 */
package app.base;

/**
 * Values run from 2131361792 to 2131361846 in alphabetical order of name, a range separate from
 * every other constant class here.
 */
public final class Layouts {
    public static final int act_audio_picker = 2131361792;
    public static final int act_dlg = 2131361799;
    public static final int act_media_picker = 2131361801;
    /**
     * color_picker_custom also names a field in ViewIds, but the two hold 2131361814 and
     * 2131230817, so mixing up the class prefix compiles and silently passes the wrong number.
     */
    public static final int color_picker_custom = 2131361814;
    public static final int color_picker_preset = 2131361815;
    public static final int cpv_color_item_circle = 2131361816;
    public static final int cpv_color_item_circle2 = 2131361817;
    public static final int cpv_color_item_square = 2131361818;
    public static final int cpv_dialog_color_picker = 2131361819;
    public static final int cpv_dialog_presets = 2131361820;
    public static final int float_dlg = 2131361823;
    public static final int frag_local_audio = 2131361824;
    public static final int item_audio_picker_album = 2131361827;
    public static final int item_icon_label = 2131361828;
    public static final int item_icon_label3 = 2131361829;
    public static final int item_md_dlg_singchoice = 2131361830;
    public static final int item_music_picker = 2131361831;
    public static final int item_picker_album = 2131361832;
    public static final int item_picker_media = 2131361833;
    /**
     * item_summery_singlechoice is spelled as it stands; callers must use this exact name.
     */
    public static final int item_summery_singlechoice = 2131361835;
    public static final int md_dlg = 2131361836;
    public static final int md_dlg_msg = 2131361837;
    public static final int msg_dlg = 2131361838;
    public static final int notification_action = 2131361839;
    public static final int notification_action_tombstone = 2131361840;
    public static final int notification_template_custom_big = 2131361841;
    public static final int notification_template_icon_group = 2131361842;
    public static final int notification_template_part_chronometer = 2131361843;
    public static final int notification_template_part_time = 2131361844;
    public static final int share_dlg = 2131361846;
}
