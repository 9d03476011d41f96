/*
 * Int constants naming views, tags and option values, kept as a flat table with no behaviour or
 * shared state. Every field is a static final int with a literal, so the compiler inlines each
 * value into the classes that use it, and those classes must be rebuilt after a change; the fields
 * can also serve as case labels in a switch.
 */
package app.base;

/**
 * Values lie from 2131230720 to 2131230971, apart from every other constant class in this package,
 * so the same name in two classes, such as color_picker_custom here and in Layouts, still yields
 * two different numbers.
 */
final public class ViewIds {
    /**
     * Names starting with a capital letter come first because the table follows character-code
     * order, where every capital sorts before every lowercase letter; the values rise in that same
     * order, from 2131230720 for ChasingDots to 2131230734 for Wave.
     */
    public static final int ChasingDots = 2131230720;
    public static final int Circle = 2131230721;
    public static final int CubeGrid = 2131230722;
    public static final int DoubleBounce = 2131230723;
    public static final int FadingCircle = 2131230724;
    public static final int FoldingCube = 2131230725;
    public static final int MultiplePulse = 2131230726;
    public static final int MultiplePulseRing = 2131230727;
    public static final int Pulse = 2131230728;
    public static final int PulseRing = 2131230729;
    public static final int RotatingCircle = 2131230730;
    public static final int RotatingPlane = 2131230731;
    public static final int ThreeBounce = 2131230732;
    public static final int WanderingCubes = 2131230733;
    public static final int Wave = 2131230734;
    /**
     * After Wave the numbers jump from 2131230734 to 2131230768, and smaller gaps recur below, so
     * neighbouring entries are not always one apart and an entry's value cannot be worked out from
     * its position.
     */
    public static final int action_container = 2131230768;
    public static final int action_divider = 2131230769;
    public static final int action_image = 2131230770;
    public static final int action_text = 2131230771;
    public static final int actions = 2131230772;
    public static final int album_name = 2131230779;
    public static final int album_name_layout = 2131230780;
    public static final int async = 2131230786;
    public static final int bg_root = 2131230789;
    public static final int blocking = 2131230790;
    public static final int bottom = 2131230793;
    public static final int bottom_bar = 2131230794;
    public static final int bottom_text = 2131230795;
    public static final int btnNegative = 2131230797;
    public static final int btnNeutral = 2131230798;
    public static final int btnPositive = 2131230799;
    public static final int btn_layout = 2131230801;
    public static final int btn_radio = 2131230802;
    public static final int chronometer = 2131230808;
    /**
     * circle and Circle are two separate fields because Java names are case-sensitive; they hold
     * 2131230809 and 2131230721, so swapping one for the other compiles but passes a different
     * number.
     */
    public static final int circle = 2131230809;
    public static final int close = 2131230813;
    public static final int color_picker_cancel1 = 2131230815;
    public static final int color_picker_cancel2 = 2131230816;
    public static final int color_picker_custom = 2131230817;
    public static final int color_picker_ok1 = 2131230818;
    public static final int color_picker_ok2 = 2131230819;
    public static final int color_picker_preset = 2131230820;
    public static final int cpv_arrow_right = 2131230822;
    public static final int cpv_color_image_view = 2131230823;
    public static final int cpv_color_panel_new = 2131230824;
    public static final int cpv_color_panel_old = 2131230825;
    public static final int cpv_color_panel_view = 2131230826;
    public static final int cpv_color_picker_view = 2131230827;
    public static final int cpv_hex = 2131230828;
    public static final int dim = 2131230832;
    public static final int empty = 2131230833;
    public static final int empty_view = 2131230834;
    public static final int end = 2131230836;
    public static final int forever = 2131230849;
    public static final int glide_custom_view_target_tag = 2131230850;
    public static final int gridView = 2131230851;
    public static final int icon = 2131230853;
    public static final int icon_group = 2131230854;
    public static final int indicator = 2131230860;
    public static final int info = 2131230861;
    public static final int italic = 2131230862;
    public static final int left = 2131230870;
    /**
     * line1 and line3 hold consecutive values, 2131230873 and 2131230874, so the digit in a name
     * says nothing about its number.
     */
    public static final int line1 = 2131230873;
    public static final int line3 = 2131230874;
    public static final int location = 2131230877;
    public static final int msg = 2131230879;
    public static final int none = 2131230884;
    public static final int normal = 2131230885;
    public static final int notification_background = 2131230887;
    public static final int notification_main_column = 2131230888;
    public static final int notification_main_column_container = 2131230889;
    public static final int ok = 2131230890;
    public static final int pager = 2131230891;
    public static final int photo_grid = 2131230894;
    public static final int pick = 2131230895;
    public static final int play = 2131230896;
    public static final int positive_btn = 2131230898;
    public static final int right = 2131230907;
    public static final int right_icon = 2131230908;
    public static final int right_side = 2131230909;
    public static final int root = 2131230912;
    public static final int search = 2131230914;
    public static final int set = 2131230915;
    public static final int shades_divider = 2131230917;
    public static final int shades_layout = 2131230918;
    public static final int square = 2131230921;
    public static final int st_fake = 2131230922;
    public static final int start = 2131230924;
    public static final int statusbarutil_fake_status_bar_view = 2131230926;
    public static final int statusbarutil_translucent_view = 2131230927;
    public static final int tag_data = 2131230939;
    public static final int tag_pos = 2131230943;
    public static final int tag_transition_group = 2131230945;
    public static final int tag_unhandled_key_event_manager = 2131230946;
    public static final int tag_unhandled_key_listeners = 2131230947;
    public static final int tag_vh = 2131230948;
    /**
     * text and text2 are adjacent, 2131230949 and 2131230950, and must stay distinct; two fields
     * sharing one value would make a switch over both fail to compile with a duplicate case label.
     */
    public static final int text = 2131230949;
    public static final int text2 = 2131230950;
    public static final int time = 2131230951;
    public static final int title = 2131230956;
    public static final int title_btn = 2131230957;
    public static final int title_divider = 2131230958;
    public static final int title_layout = 2131230959;
    public static final int to_top = 2131230960;
    public static final int top = 2131230962;
    public static final int transparency_layout = 2131230964;
    public static final int transparency_seekbar = 2131230965;
    public static final int transparency_text = 2131230966;
    public static final int transparency_title = 2131230967;
    /**
     * video_icon ends the table at 2131230971, the largest value in this class.
     */
    public static final int video_icon = 2131230971;
}
