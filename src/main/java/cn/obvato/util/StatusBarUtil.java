package cn.obvato.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 功能说明：沉浸式状态栏
 * <p>
 * Lets the screen's title bar run up behind a transparent status bar, and moves the title bar's
 * contents down by the height of the status bar so that they stay visible.
 */
public class StatusBarUtil {

	/**
	 * 在 setContentView 之后调用
	 *
	 * @param activity
	 *            the screen
	 * @param titleView
	 *            the title bar at the top of the screen; null only makes the status bar
	 *            transparent
	 */
	public static void initAfterSetContentView(Activity activity, View titleView) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		Window window = activity.getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		if (titleView != null) {
			titleView.setPadding(titleView.getPaddingLeft(),
					titleView.getPaddingTop() + getStatusBarHeight(activity),
					titleView.getPaddingRight(), titleView.getPaddingBottom());
		}
	}

	private static int getStatusBarHeight(Activity activity) {
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen",
				"android");
		if (resourceId > 0) {
			return activity.getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}
}
