package com.dorlevel.tools.helper;

import android.content.Context;

/**
 * 尺寸换算工具
 */
public final class DimenUtil {

	/**
	 * dp转换为px, 四舍五入取整
	 * 
	 * @param context
	 *            上下文
	 * @param dpValue
	 *            dp值
	 * @return 对应的像素值
	 */
	public static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
