/*
 * An ImageView that clips its drawing to the largest circle centred in the view, reusing a single
 * Path on every draw.
 */
package com.dorlevel.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片: 图片按控件内切圆裁剪后显示, 常用于头像
 */
public class CircleImageView extends ImageView {
	private final Path clipPath = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The circle is centred and as large as the shorter side allows.
		clipPath.reset();
		// Example: a 200x100 view gives a circle centred at (100, 50) with radius 50, so the left
		// and right ends of the image are cut away.
		clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		// Restoring the save count removes the clip, so anything drawn on this canvas later is not
		// cut to the circle.
		canvas.restoreToCount(saveCount);
	}
}
