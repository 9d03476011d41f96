/*
 * The styleable attribute arrays that the custom widgets read, taken from the styleables declared
 * in res/values/attrs.xml.
 */
package app.clicker;

import com.briviren.automatic.autoclicker.clicker.R;

public class StyleableResources {

    /**
     * Index 0 autoCloseEnabled, 1 isRightSide, 2 swipeEnabled.
     */
    public static final int[] SwipeMenuLayout = R.styleable.SwipeMenuLayout;

    /**
     * Index 0 autoplay, 1 cache strategy, 2 colour filter, 3 animation name, 4 image folder,
     * 5 loop, 6 progress.
     */
    public static final int[] LottieAnimationTextView = R.styleable.LottieAnimationTextView;
}
