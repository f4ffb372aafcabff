/*
 * An ImageView that clips its drawing to a rectangle with rounded corners filling the whole view.
 * The corner radius is a fixed 8dp, turned into pixels once in the constructor.
 */
package com.dorlevel.tools.view.roundimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorlevel.tools.helper.DimenUtil;

/**
 * 圆角图片: 图片按圆角矩形裁剪后显示
 */
public class RoundImageView extends ImageView {
	/** 圆角半径, 单位dp */
	private static final float CORNER_RADIUS_DP = 8.0f;

	private final Path clipPath = new Path();
	private final RectF rect = new RectF();
	private final float cornerRadius;

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Example: at density 1.5, dp2px gives (int)(12 + 0.5) = 12 pixels.
		cornerRadius = DimenUtil.dp2px(context, CORNER_RADIUS_DP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Set again on every draw, so the clip keeps up with size changes; it covers the full
		// view, padding included.
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		// Restoring removes the clip, so later drawing on this canvas is not rounded.
		canvas.restoreToCount(saveCount);
	}
}
