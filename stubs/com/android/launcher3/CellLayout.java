// Stands in for Launcher3's CellLayout: one page of the workspace or the dock, a grid of equal cells.
package com.android.launcher3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class CellLayout extends ViewGroup {

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public final int cellX;
        public final int cellY;

        /**
         * Each child takes exactly one cell, with no span and no check that the cell is free,
         * unlike Launcher3's CellLayout, whose items can span several cells and which tracks the
         * cells in use.
         */
        public LayoutParams(int cellX, int cellY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
        }
    }

    public final int countX;
    public final int countY;

    public CellLayout(Context context, int countX, int countY) {
        super(context);
        this.countX = countX;
        this.countY = countY;
    }

    /** The page's icons and widgets: here the cell layout's own children, so the page itself. */
    public View getContents() {
        return this;
    }

    public void addItem(View child, int cellX, int cellY) {
        addView(child, new LayoutParams(cellX, cellY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / countX;
        int cellHeight = (height - getPaddingTop() - getPaddingBottom()) / countY;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / countX;
        int cellHeight = (b - t - getPaddingTop() - getPaddingBottom()) / countY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.cellX * cellWidth;
            int top = getPaddingTop() + lp.cellY * cellHeight + (cellHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
