/*
 * A GridView that measures itself tall enough to show all of its rows.
 */
package com.garnerel.parent.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class HlsGridView extends GridView {

	public HlsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HlsGridView(Context context) {
		super(context);
	}
	
	public HlsGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	// 高度不受限，展开全部内容
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 fits in the 30 bits a MeasureSpec keeps for size, and AT_MOST lets the
		// grid take as much height as its rows need.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
