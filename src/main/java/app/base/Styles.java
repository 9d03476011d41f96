/*
 * Int constants named after visual styles and animations, held as compile-time values with no
 * behaviour and inlined into every class that reads them.
 */
package app.base;

/**
 * Values span 2131623936 to 2131623983 and never overlap another constant class in this package.
 */
final public class Styles {
    /**
     * Entries follow the character-code order of the names, so every capitalised name precedes the
     * lowercase ones at the end, and values rise along with that order.
     */
    public static final int ActionButton_Base = 2131623936;
    public static final int ActionButton_System = 2131623937;
    public static final int ActionItem = 2131623938;
    public static final int ActionText = 2131623939;
    public static final int BaseDialog_bottom_animstyle = 2131623942;
    public static final int BaseDlg = 2131623943;
    public static final int Dark_View_Ripple = 2131623951;
    public static final int Dlg_Activity = 2131623953;
    public static final int Doodle_STYLE_POP_ANIM = 2131623954;
    public static final int No_Display_Activity = 2131623956;
    public static final int PhotoPicker = 2131623957;
    public static final int PhotoPicker_ActionBar = 2131623958;
    public static final int SmallPlayBtn = 2131623961;
    public static final int SpinKitView = 2131623962;
    public static final int SpinKitView_Circle = 2131623963;
    public static final int SpinKitView_Large = 2131623964;
    public static final int Subhead = 2131623965;
    public static final int TextAppearance_Compat_Notification = 2131623966;
    public static final int TextAppearance_Compat_Notification_Info = 2131623967;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131623968;
    public static final int TextAppearance_Compat_Notification_Time = 2131623969;
    public static final int TextAppearance_Compat_Notification_Title = 2131623970;
    public static final int ToolBar = 2131623971;
    public static final int ToolBar_Bottom = 2131623972;
    public static final int ToolBar_Left = 2131623973;
    public static final int VideoButton = 2131623974;
    public static final int VideoButton_M = 2131623975;
    public static final int VideoButton_Result = 2131623976;
    public static final int White_View_Ripple = 2131623977;
    public static final int Widget_Compat_NotificationActionContainer = 2131623978;
    public static final int Widget_Compat_NotificationActionText = 2131623979;
    public static final int Widget_Support_CoordinatorLayout = 2131623980;
    /**
     * cpv_ColorPickerViewStyle sorts after Widget_Support_CoordinatorLayout because lowercase
     * letters come after all capitals, which is why its value, 2131623981, follows 2131623980.
     */
    public static final int cpv_ColorPickerViewStyle = 2131623981;
    /**
     * float_dlg_anim and float_dlg_anim2 are separate constants, 2131623982 and 2131623983.
     */
    public static final int float_dlg_anim = 2131623982;
    public static final int float_dlg_anim2 = 2131623983;
}
