package cn.obvato.util;

import android.content.Context;

/**
 * 功能说明：屏幕尺寸换算
 */
public class DisplayUtils {

	/**
	 * dp 转 px，四舍五入
	 *
	 * @return the number of pixels dp stands for on this screen
	 */
	public static int dp2Px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
