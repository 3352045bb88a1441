/*
 * Lays out visible children left to right and starts a new row when the next child, plus the right
 * padding, would pass the width. onMeasure and onLayout apply the same wrap rule, so the height
 * that is measured matches the rows that are placed, and a change to one must be mirrored in the
 * other. GONE children take no space at all.
 */
package com.solvetro.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solvetro.R;

public class FlowLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowLayout(Context context) {
        super(context);
        initSpacing();
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSpacing();
    }

    /**
     * Both gaps come from the same 10dp dimension. Horizontal spacing separates children within a
     * row, and vertical spacing separates rows.
     */
    private void initSpacing() {
        horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.val_10dp);
        verticalSpacing = getResources().getDimensionPixelSize(R.dimen.val_10dp);
    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int initialLeft = getPaddingLeft();
        int initialTop = getPaddingTop();
        int width = r - l;
        int left = initialLeft;
        int top = initialTop;
        int rowHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
                // For example, with width 300, left padding 10, right padding 10, left at 200 and
                // a 100-wide child, 200+100+10 is 310, which is over 300, so the child starts a
                // new row at x=10.
                if (left + childWidth + getPaddingRight() > width) {
                    //next row
                    left = initialLeft;
                    top += rowHeight + verticalSpacing;
                    // The new row's height starts from this child's height, and the max below then
                    // adds nothing further.
                    rowHeight = childHeight;
                }
                rowHeight = Math.max(childHeight, rowHeight);
                child.layout(left, top, left + childWidth, top + childHeight);
                // Spacing is added after every child, but it only affects where the next child
                // goes. It is not counted in the wrap check for the current child.
                left += childWidth + horizontalSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int currentWidth = getPaddingLeft();
        // resolveSize(100, spec) gives the exact size under EXACTLY, min(100, size) under AT_MOST
        // and 100 under UNSPECIFIED. Under wrap_content this view is therefore at most 100px wide.
        int i , currentHeight = getPaddingTop() , maxWidth = resolveSize(100, widthMeasureSpec),currentRowHeight=0;
        for (i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Children are measured against this view's own specs with zero padding, so a
                // match_parent child takes the full width.
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width),
                        getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
                int childWidth = child.getMeasuredWidth() , childHeight = child.getMeasuredHeight();
                if ((currentWidth + childWidth + getPaddingRight()) > maxWidth){
                    currentWidth = getPaddingLeft();
                    currentHeight += (currentRowHeight + verticalSpacing);
                    currentRowHeight = childHeight;
                }
                currentRowHeight = Math.max(childHeight,currentRowHeight);
                currentWidth += (childWidth + horizontalSpacing);
            }
        }
        // The loop adds a row's height only when it wraps, so the last row's height is added here.
        int finalHeight = currentHeight + currentRowHeight + getPaddingBottom();
        finalHeight = resolveSize(finalHeight, heightMeasureSpec);
        setMeasuredDimension(maxWidth,finalHeight);
    }

}
