/*
 * GridView that ignores the height limit its parent passes down and measures against a very large
 * AT_MOST bound instead, so every row is laid out and the grid can sit inside a scroll view.
 */
package com.garnerel.parent.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GradeSelectGridView extends GridView {
    public GradeSelectGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradeSelectGridView(Context context) {
        super(context);
    }

    public GradeSelectGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限，使网格完整展开
        int secHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifting right by two keeps the size within the 30 bits a MeasureSpec gives to size,
        // because the top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, secHeightMeasureSpec);
    }
}
