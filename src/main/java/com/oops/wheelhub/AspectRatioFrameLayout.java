package com.oops.wheelhub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose height follows its width and a width:height ratio,
 * unless the parent fixes or limits the height.
 * Set the ratio (width / height) programmatically via {@link #setWidthToHeightRatio(float)}.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    /**
     * Width divided by height. It defaults to 1, a square, and the setter keeps it positive so the
     * division in onMeasure stays finite.
     */
    public float aspectRatio = 1f;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without a width constraint, the widest fixed-width child decides the width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int minWidth = getSuggestedMinimumWidth();
            for (int i = 0; i < getChildCount(); i++) {
                int childWidth = getChildAt(i).getLayoutParams().width;
                if (childWidth > 0) minWidth = Math.max(minWidth, childWidth);
            }
            width = minWidth;
        }

        // The ratio applies to the content box, e.g. width 300, horizontal padding 10+10 and ratio
        // 1.5 give 280/1.5 = 186.67, rounded to 187, plus the top and bottom padding.
        int height = Math.round(Math.max(0, width - getPaddingLeft() - getPaddingRight()) / aspectRatio)
                + getPaddingTop() + getPaddingBottom();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An exact height from the parent always wins; an AT_MOST height only caps the computed
        // one.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }

        // The height is always passed down as EXACTLY, so children are measured against the final
        // height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Sets the width-to-height ratio and requests a new layout.
     * Values that are not positive are ignored.
     */
    public void setWidthToHeightRatio(float ratio) {
        if (ratio > 0) {
            this.aspectRatio = ratio;
            requestLayout();
        }
    }
}
