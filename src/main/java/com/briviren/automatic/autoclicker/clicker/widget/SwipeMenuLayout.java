/*
 * Lays out one content child with menu children beside it and reveals the menu by scrolling the
 * whole layout horizontally. Child 0 sits at the left edge; the other children follow it for a
 * right-side menu or sit at negative x for a left-side one. dispatchTouchEvent scrolls with the
 * finger and clamps scrollX to [0, menuWidth] or [-menuWidth, 0]. On release, a fast fling or a
 * scroll past 40% of menuWidth animates open; anything else animates closed. The static openedMenu
 * holds the single open instance, so a touch on another instance closes it. The static
 * touchInProgress makes every instance refuse a second down while a gesture is active.
 */
package com.briviren.automatic.autoclicker.clicker.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import app.clicker.StyleableResources;

/**
 * 自定义侧滑菜单布局
 */
public class SwipeMenuLayout extends ViewGroup {
    // 侧滑多于这个值,松开手指后打开菜单
    public int openThreshold;
    /**
     * Sum of the measured widths of the visible children after the first, recomputed on each
     * onMeasure. It is both the scroll limit and the open target.
     */
    public int menuWidth;
    // 最大的子View高度
    public int maxChildHeight;
    // 判断SwipeMenuLayout是否开启侧滑功能
    public boolean swipeEnabled;
    // 判断SwipeMenuLayout是否是滑动菜单在右侧，否则在左侧
    public boolean isRightSide;
    // 判断SwipeMenuLayout是否开启自动关闭菜单
    public boolean autoCloseEnabled;
    // 开启菜单动画
    public ValueAnimator openAnimator;
    // 关闭菜单动画
    public ValueAnimator closeAnimator;
    // 当前打开的View缓存
    public static SwipeMenuLayout openedMenu;
    /**
     * Set on release when the finger has travelled more than touchSlop horizontally since down.
     * onInterceptTouchEvent then takes that ACTION_UP from the children so it does not become a
     * click.
     */
    public boolean isDragging;
    // 滑动按下点，在松开手指后判断是否拖拽
    public PointF downPoint;
    // 最小触力值
    public int touchSlop;
    // 最大滑动速度
    public int maxFlingVelocity;
    public VelocityTracker velocityTracker;
    public PointF lastPoint = new PointF();
    /**
     * True when this gesture began while another instance was open and autoCloseEnabled is set.
     * The gesture then neither scrolls nor settles this layout, and all its events are
     * intercepted.
     */
    public boolean blockSwipe;
    /**
     * Updated only when an animation ends, so it keeps its old value while an open or close runs.
     */
    public boolean isMenuOpen;
    /**
     * Reset on each down and cleared when a single move exceeds touchSlop. That stops a tap
     * outside the menu from closing it on the same release.
     */
    public boolean canAutoClose = true;
    public View contentView;

    /**
     * Shared by all instances: one gesture at a time across every SwipeMenuLayout.
     */
    public static boolean touchInProgress;

    /**
     * Id of the first pointer at down, used to read the fling velocity.
     */
    public int activePointerId;

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnabled = swipeEnable;
    }

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        downPoint = new PointF();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        swipeEnabled = true;
        autoCloseEnabled = true;
        isRightSide = true;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableResources.SwipeMenuLayout, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // Only attributes set in XML or style are visited; the rest keep the defaults assigned
            // just above. Index 2 sets swipeEnabled, 0 sets autoCloseEnabled and 1 sets
            // isRightSide.
            if (attr == 2) {
                swipeEnabled = a.getBoolean(attr, true);
            } else if (attr == 0) {
                autoCloseEnabled = a.getBoolean(attr, true);
            } else if (attr == 1) {
                isRightSide = a.getBoolean(attr, true);
            }
        }
        a.recycle();
    }

    /**
     * Returns the instance that last opened, or null once any close has run.
     */
    public static SwipeMenuLayout getViewCache() {
        return openedMenu;
    }


    // 取消正在运行的开启和关闭动画
    public final void cancelAnimators() {
        // Cancelling before a new animation starts keeps two animators from driving scrollX at
        // once.
        if (closeAnimator != null && closeAnimator.isRunning()) {
            closeAnimator.cancel();
        }
        if (openAnimator != null && openAnimator.isRunning()) {
            openAnimator.cancel();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);
            final VelocityTracker trackers = velocityTracker;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (blockSwipe) {
                        break;
                    }
                    // dx is positive when the finger moves left, because it is last minus current.
                    // A positive scrollBy raises scrollX, which slides the content left and
                    // reveals a right-side menu.
                    float dx = lastPoint.x - ev.getRawX();
                    // 如果横向滑动则拦截事件，这里为10是个经验值
                    if (Math.abs(dx) > 10 || Math.abs(getScrollX()) > 10) {
                        // Stopping the parent from intercepting keeps a scrolling list from
                        // claiming a horizontal swipe.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    //如果横向滑动，则在up时不会被关闭
                    if (Math.abs(dx) > touchSlop) {
                        canAutoClose = false;
                    }
                    scrollBy((int) dx, 0);
                    // With menuWidth 200 and scrollX 190, a dx of 30 gives 220, which is clamped
                    // back to 200.
                    if (isRightSide) {
                        // 处理左右滑动的边界情况
                        if (getScrollX() < 0) {
                            scrollTo(0, 0);
                        }
                        if (getScrollX() > menuWidth) {
                            scrollTo(menuWidth, 0);
                        }
                    } else {
                        // 处理左右滑动的边界情况
                        if (getScrollX() < -menuWidth) {
                            scrollTo(-menuWidth, 0);
                        }
                        if (getScrollX() > 0) {
                            scrollTo(0, 0);
                        }
                    }
                    lastPoint.set(ev.getRawX(), ev.getRawY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The release position decides isDragging before super.dispatchTouchEvent runs
                    // onInterceptTouchEvent, which reads it.
                    if (Math.abs(ev.getRawX() - downPoint.x) > touchSlop) {
                        isDragging = true;
                    }
                    if (!blockSwipe) {
                        // 求1000ms内所在移动的像素
                        trackers.computeCurrentVelocity(1000, maxFlingVelocity);
                        //其实应该考虑多指的处理
                        float velocityX = trackers.getXVelocity(activePointerId);
                        // Past 1000 px/s the direction alone decides. A negative velocity (finger
                        // moving left) of -1500 opens a right-side menu and closes a left-side
                        // one.
                        if (Math.abs(velocityX) > 1000) {
                            if (velocityX < -1000) {
                                if (isRightSide) {
                                    open();
                                } else {
                                    close();
                                }
                            } else {
                                if (isRightSide) {
                                    close();
                                } else {
                                    open();
                                }
                            }
                        } else {
                            // A slow release compares distance with openThreshold. With menuWidth
                            // 200 the threshold is 80, so scrollX 100 opens and 60 closes.
                            if (Math.abs(getScrollX()) > openThreshold) {
                                open();
                            } else {
                                close();
                            }
                        }
                    }
                    // The tracker is released on every up or cancel; the next gesture obtains a
                    // new one.
                    if (null != trackers) {
                        trackers.clear();
                        trackers.recycle();
                        velocityTracker = null;
                    }
                    // Clearing the shared flag lets any instance accept the next down.
                    touchInProgress = false;
                    break;
                case MotionEvent.ACTION_DOWN:
                    isDragging = false;
                    canAutoClose = true;
                    blockSwipe = false;
                    // The per-gesture fields are reset first; then a down arriving while another
                    // gesture is marked active is refused by returning false.
                    if (touchInProgress) {
                        return false;
                    }
                    touchInProgress = true;
                    lastPoint.set(ev.getRawX(), ev.getRawY());
                    downPoint.set(ev.getRawX(), ev.getRawY());
                    // 判断当前是否展开其他的View
                    if (null != openedMenu) {
                        // 当有菜单开启的时候，且只有当前的菜单没有开启的时候，事件才被拦截
                        if (openedMenu != this) {
                            // Another instance is open, so it animates closed. With
                            // autoCloseEnabled, this whole gesture is blocked and a tap only
                            // closes the other menu.
                            openedMenu.close();
                            if (autoCloseEnabled) {
                                blockSwipe = true;
                            }
                        }
                        // Whenever some menu is open, the parent is kept from taking this gesture.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    activePointerId = ev.getPointerId(0);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // onMeasure and measureMatchParentChildren cast child params to MarginLayoutParams, so
        // inflated children must get this type.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        // Dropping the static reference on detach keeps a removed view from being closed later
        // through openedMenu by another instance.
        if (this == openedMenu) {
            openedMenu.close();
            openedMenu = null;
        }
        super.onDetachedFromWindow();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Once horizontal travel from down exceeds touchSlop, the children lose the
                    // gesture.
                    if (Math.abs(ev.getRawX() - downPoint.x) > touchSlop) {
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Menu pixels occupy the last scrollX pixels of the visible width. With width
                    // 300 and scrollX 100, an up at x 150 is left of 200, so it lands on the
                    // content: the menu closes and the event is consumed. For a left-side menu,
                    // the content starts at -scrollX.
                    if (isRightSide && getScrollX() > touchSlop) {
                        // 点击在菜单以外的区域时关闭菜单
                        if (ev.getX() < getWidth() - getScrollX()) {
                            if (canAutoClose) {
                                close();
                            }
                            return true;
                        }
                    } else if (!isRightSide && -getScrollX() > touchSlop) {
                        // 点击在菜单以外的区域时关闭菜单
                        if (ev.getX() > -getScrollX()) {
                            if (canAutoClose) {
                                close();
                            }
                            return true;
                        }
                    }
                    // A horizontal drag must not end in a child's click.
                    if (isDragging) {
                        return true;
                    }
                    break;
                default:
                    break;
            }

            // 如果打开了其他菜单则拦截事件
            if (blockSwipe) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // Both cursors start at the left padding. Left-side menu children are placed right to
        // left, ending at that edge, so they are only revealed by a negative scrollX.
        int left = getPaddingLeft() + 0;// 隔开子View的宽度
        int right = getPaddingLeft() + 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // A right-side example with zero padding, content 300 and menu children 80 and 60:
                // content spans 0..300, then the menus span 300..380 and 380..440. On the left
                // side they would span -80..0 and -140..-80.
                if (i == 0 || isRightSide) {
                    child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
                    left += child.getMeasuredWidth();
                } else {
                    child.layout(right - child.getMeasuredWidth(), getPaddingTop(), right, getPaddingTop() + child.getMeasuredHeight());
                    right -= child.getMeasuredWidth();
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setClickable(true); // 让onTouch可以消费事件,这样返回true后,后续事件会有响应
        menuWidth = 0;
        maxChildHeight = 0;
        int count = getChildCount();
        final boolean measureMatchParentChildren = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;//父控件高度不是精确值时，MATCH_PARENT的子View需要再测量一次
        boolean isNeedMeasureChildHeight = false;
        int w = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setClickable(true); // 让onTouch可以消费事件,这样返回true后, 提高Item可点击性
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
                if (measureMatchParentChildren && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    isNeedMeasureChildHeight = true;
                }
                if (i > 0) {
                    // 其余布局是菜单布局
                    menuWidth += child.getMeasuredWidth();
                } else {
                    // 第0个布局是Item布局
                    contentView = child;
                    w = child.getMeasuredWidth();
                }
            }
        }
        // Width comes only from the content child, so the menu children lie outside the measured
        // bounds and show only through scrolling.
        setMeasuredDimension(getPaddingLeft() + getPaddingRight() + w, getPaddingTop() + getPaddingBottom() + maxChildHeight);
        // 40% of menuWidth, using integer math; 200 gives 80.
        openThreshold = menuWidth * 4 / 10;
        // A MATCH_PARENT child needs the final height, which is only known once the tallest child
        // has been measured.
        if (isNeedMeasureChildHeight) {
            measureMatchParentChildren(count, widthMeasureSpec);
        }
    }

    public final void measureMatchParentChildren(int count, int widthMeasureSpec) {
        // The exact height includes padding, since it is this layout's measured height.
        int mh = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.EXACTLY);
        for (int j = 0; j < count; j++) {
            View child = getChildAt(j);
            if (child.getVisibility() != GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    int width;
                    width = lp.width;
                    // The width is pinned to its first-pass value so the re-measure changes only
                    // the height, then restored so later passes still see the original layout
                    // width.
                    lp.width = child.getMeasuredWidth();
                    //child的宽度是不算的，处理item上是layout_margin
                    measureChildWithMargins(child, widthMeasureSpec, 0, mh, 0);
                    lp.width = width;
                }
            }
        }
    }

    @Override
    public boolean performLongClick() {
        // A long press is refused while the layout is scrolled more than touchSlop.
        if (Math.abs(getScrollX()) > touchSlop) {
            return false;
        }
        return super.performLongClick();
    }

    // 打开菜单
    public void open() {
        // Registered as the open instance at once, before the animation runs.
        openedMenu = this;
        if (contentView != null) {
            //侧滑菜单打开时禁止长按Item
            contentView.setLongClickable(false);
        }
        cancelAnimators();
        // Runs from the current scroll to the full open position. The overshoot interpolator
        // briefly carries scrollX past that value before it settles.
        openAnimator = ValueAnimator.ofInt(getScrollX(), isRightSide ? menuWidth : -menuWidth);
        openAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        openAnimator.setInterpolator(new OvershootInterpolator());//回弹
        openAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                isMenuOpen = true;
            }
        });
        openAnimator.setDuration(300).start();
    }

    // 关闭菜单
    public void close() {
        // The static reference is cleared no matter which instance was registered.
        openedMenu = null;
        if (contentView != null) {
            contentView.setLongClickable(true);
        }
        cancelAnimators();
        // Always animates from the current scroll back to 0 over 300 ms.
        closeAnimator = ValueAnimator.ofInt(getScrollX(), 0);
        closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        closeAnimator.setInterpolator(new AccelerateInterpolator());
        closeAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                isMenuOpen = false;
            }
        });
        closeAnimator.setDuration(300).start();
    }
}
