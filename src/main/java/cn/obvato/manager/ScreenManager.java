package cn.obvato.manager;

import android.app.Activity;
import android.content.Intent;

import java.util.Stack;

/**
 * 功能说明：页面栈管理
 * <p>
 * Keeps the stack of pages that are open underneath the current one. A page enters the stack when
 * it opens another page and stays open (StartPage with keep true); it leaves it when the page
 * above goes back (goBlackPage). So the top of the stack is the page the current one returns to,
 * and an empty stack means the current page is the root (the back key then asks to press again to
 * exit).
 */
public class ScreenManager {

	/**
	 * Request code of the pages started by StartPage. Screens tell the answers of those pages
	 * apart by result code (for example 1011 from the sex page), never by this code; it only has
	 * to differ from the codes the screens use for the camera, the album and cropping.
	 */
	private static final int REQUEST_CODE = 0x5C01;

	private static ScreenManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	private ScreenManager() {
	}

	public static synchronized ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	/**
	 * Opens a page.
	 *
	 * @param activity
	 *            the current page
	 * @param intent
	 *            the page to open; it is started for a result, so what it sets with setResult
	 *            reaches activity's onActivityResult
	 * @param keep
	 *            true: the current page stays open under the new one and goBlackPage there
	 *            returns to it; false: the new page replaces the current one, which is finished
	 */
	public synchronized void StartPage(Activity activity, Intent intent, boolean keep) {
		if (keep) {
			activity.startActivityForResult(intent, REQUEST_CODE);
			// A page that is still listed was left by a page above it that closed without
			// goBlackPage; the entries from it upwards are stale and are dropped, so that it
			// is listed once, on top.
			int index = activityStack.indexOf(activity);
			if (index >= 0) {
				activityStack.setSize(index);
			}
			activityStack.push(activity);
		} else {
			activity.startActivity(intent);
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * Called when the current page goes back (the caller finishes it). Takes the page it returns
	 * to off the stack.
	 *
	 * @return true when there is such a page, false when the current page is the root
	 */
	public synchronized boolean goBlackPage() {
		while (!activityStack.isEmpty()) {
			Activity activity = activityStack.pop();
			// Pages that were closed in the meantime are no place to return to.
			if (!activity.isFinishing() && !activity.isDestroyed()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Finishes every page on the stack and empties it. The current page is not on it: the
	 * caller finishes it or replaces it.
	 */
	public synchronized void clearAllActivity() {
		while (!activityStack.isEmpty()) {
			Activity activity = activityStack.pop();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
