package cn.obvato.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 功能说明：代码生成背景图
 */
public class DrawableUtils {

	/**
	 * 生成形状背景
	 *
	 * @param shape
	 *            a GradientDrawable shape, e.g. GradientDrawable.RECTANGLE (0)
	 * @param radius
	 *            corner radius in pixels
	 * @param strokeWidth
	 *            border width in pixels
	 * @param solidColor
	 *            fill colour
	 * @param strokeColor
	 *            border colour
	 */
	public static GradientDrawable getShape(int shape, int radius, int strokeWidth, int solidColor,
			int strokeColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(shape);
		drawable.setCornerRadius(radius);
		drawable.setStroke(strokeWidth, strokeColor);
		drawable.setColor(solidColor);
		return drawable;
	}

	/**
	 * 生成按下状态选择器
	 *
	 * @param normal
	 *            shown when the view is not pressed
	 * @param pressed
	 *            shown while the view is pressed
	 */
	public static StateListDrawable getSelector(Drawable normal, Drawable pressed) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_pressed }, pressed);
		selector.addState(new int[] {}, normal);
		return selector;
	}
}
