/*
 * Fixed table of int ids, one static final constant per attribute name; nothing here reads or
 * computes them.
 */
package app.base;

/**
 * Each value is a compile-time constant, so Java copies it into every class that uses it; after a
 * value changes, those classes must be recompiled or they keep the old number.
 */
public final class AttrIds {
    /**
     * The values are neither contiguous nor in declaration order: SpinKitViewStyle is listed third
     * yet holds the lowest value, and alpha jumps to centered with a gap, so no id may be derived
     * from another by arithmetic.
     */
    public static final int SpinKit_Color = 2130903041;
    public static final int SpinKit_Style = 2130903042;
    public static final int SpinKitViewStyle = 2130903040;
    public static final int alpha = 2130903043;
    public static final int centered = 2130903052;
    public static final int coordinatorLayoutStyle = 2130903060;
    /**
     * The cpv_ entries run consecutively from 2130903061 to 2130903066, but that holds only for
     * this group.
     */
    public static final int cpv_alphaChannelText = 2130903061;
    public static final int cpv_alphaChannelVisible = 2130903062;
    public static final int cpv_borderColor = 2130903063;
    public static final int cpv_colorShape = 2130903064;
    public static final int cpv_showOldColor = 2130903065;
    public static final int cpv_sliderColor = 2130903066;
    public static final int fillColor = 2130903072;
    /**
     * The font entries likewise take consecutive values, from 2130903073 through 2130903082.
     */
    public static final int font = 2130903073;
    public static final int fontProviderAuthority = 2130903074;
    public static final int fontProviderCerts = 2130903075;
    public static final int fontProviderFetchStrategy = 2130903076;
    public static final int fontProviderFetchTimeout = 2130903077;
    public static final int fontProviderPackage = 2130903078;
    public static final int fontProviderQuery = 2130903079;
    public static final int fontStyle = 2130903080;
    public static final int fontVariationSettings = 2130903081;
    public static final int fontWeight = 2130903082;
    public static final int keylines = 2130903086;
    public static final int layout_anchor = 2130903088;
    public static final int layout_anchorGravity = 2130903089;
    public static final int layout_behavior = 2130903090;
    public static final int layout_dodgeInsetEdges = 2130903091;
    public static final int layout_insetEdge = 2130903092;
    public static final int layout_keyline = 2130903093;
    public static final int pageColor = 2130903110;
    public static final int radius = 2130903111;
    public static final int selectedColor = 2130903115;
    public static final int snap = 2130903136;
    public static final int statusBarBackground = 2130903139;
    public static final int strokeColor = 2130903140;
    public static final int strokeWidth = 2130903141;
    public static final int ttcIndex = 2130903143;
    public static final int unselectedColor = 2130903144;
    /**
     * The six vpi entries are consecutive too, from 2130903145 to 2130903150.
     */
    public static final int vpiCirclePageIndicatorStyle = 2130903145;
    public static final int vpiIconPageIndicatorStyle = 2130903146;
    public static final int vpiLinePageIndicatorStyle = 2130903147;
    public static final int vpiTabPageIndicatorStyle = 2130903148;
    public static final int vpiTitlePageIndicatorStyle = 2130903149;
    public static final int vpiUnderlinePageIndicatorStyle = 2130903150;
}
