/*
 * Gives a RecyclerView grid-style layout animation parameters. When an adapter is set and the
 * layout manager is a GridLayoutManager, each child gets GridLayoutAnimationController parameters
 * with its row and column, so a grid layout animation can stagger by position. Otherwise the
 * inherited behaviour applies.
 */
package com.briviren.automatic.autoclicker.clicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GalleryRecyclerView extends RecyclerView {


    public GalleryRecyclerView(Context cxt) {
        super(cxt);
    }


    public GalleryRecyclerView(Context cxt, AttributeSet attrs) {
        super(cxt, attrs);
    }


    @Override
    public void attachLayoutAnimationParameters(View child,
                                                ViewGroup.LayoutParams params, int index, int count) {

        LayoutManager lm = getLayoutManager();
        if (getAdapter() != null && lm instanceof GridLayoutManager) {
            // Parameters already attached to the child are reused, so repeated layout passes do
            // not allocate for each child.
            GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }
            animationParams.count = count;
            animationParams.index = index;
            // The span count is taken as the column count for the animation.
            final int columns = animationParams.columnsCount =
                    ((GridLayoutManager) lm).getSpanCount();
            // Rounded up, so a part-filled row counts: seven items in three columns take 3 rows.
            animationParams.rowsCount = (count + columns - 1) / columns;
            // Positions are counted back from the last child. With count 6, columns 3 and index 4:
            // invertedIndex is 1, column is 3-1-1=1, rowsCount is 2 and row is 2-1-0=1.
            final int invertedIndex = count - 1 - index;
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1
                    - invertedIndex / columns;
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
