package cn.obvato.wight;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsoluteLayout;

/**
 * 悬浮按钮的拖动监听
 * <p>
 * Set on the button inside the floating view. Dragging moves the floating view inside the bounds
 * by changing the x and y of its AbsoluteLayout parameters; on release it sticks to the nearer left
 * or right edge, edgePadding away from it. A touch that does not move past the touch slop stays a
 * click for the button.
 */
@SuppressWarnings("deprecation")
public class FloatTouchListener implements View.OnTouchListener {

	public interface FloatButtonCallback {
		/** 手指按下 */
		void onTouch();

		/** 位置改变：left、top 为悬浮View在父布局中的位置 */
		void onPositionChanged(int left, int top, int screenWidth, float density);
	}

	private final Rect mBoundsInScreen;
	private final View mFloatView;
	private final AbsoluteLayout.LayoutParams mParams;
	private final int mTopOffset;
	private final int mEdgePadding;
	private final int mTouchSlop;
	private final int mScreenWidth;
	private final float mDensity;
	private FloatButtonCallback mCallback;

	private float mDownRawX;
	private float mDownRawY;
	private int mDownX;
	private int mDownY;
	private boolean isDragging = false;

	/**
	 * @param context        上下文
	 * @param boundsInScreen 悬浮View可移动的范围（屏幕坐标）
	 * @param floatView      被移动的悬浮View
	 * @param params         悬浮View在AbsoluteLayout中的布局参数
	 * @param topOffset      父布局顶部在屏幕中的y坐标
	 * @param edgePadding    停靠时与左右边缘的距离（像素）
	 */
	public FloatTouchListener(Context context, Rect boundsInScreen, View floatView,
			AbsoluteLayout.LayoutParams params, int topOffset, int edgePadding) {
		this.mBoundsInScreen = boundsInScreen;
		this.mFloatView = floatView;
		this.mParams = params;
		this.mTopOffset = topOffset;
		this.mEdgePadding = edgePadding;
		this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		this.mScreenWidth = metrics.widthPixels;
		this.mDensity = metrics.density;
	}

	public void setFloatButtonCallback(FloatButtonCallback callback) {
		this.mCallback = callback;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownRawX = event.getRawX();
				mDownRawY = event.getRawY();
				mDownX = mParams.x;
				mDownY = mParams.y;
				isDragging = false;
				if (mCallback != null) {
					mCallback.onTouch();
				}
				// Not consumed, so the button still tracks the press for its click.
				return false;
			case MotionEvent.ACTION_MOVE:
				float dx = event.getRawX() - mDownRawX;
				float dy = event.getRawY() - mDownRawY;
				if (!isDragging && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
					isDragging = true;
				}
				if (isDragging) {
					moveTo(mDownX + (int) dx, mDownY + (int) dy);
				}
				return false;
			case MotionEvent.ACTION_UP:
				if (isDragging) {
					isDragging = false;
					stickToEdge();
					// The button gets a cancel instead of the up, so a drag is not also a click.
					MotionEvent cancel = MotionEvent.obtain(event);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					v.onTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
				return false;
			case MotionEvent.ACTION_CANCEL:
				if (isDragging) {
					isDragging = false;
					stickToEdge();
				}
				return false;
			default:
				return false;
		}
	}

	/** Width of the area the view moves in, in the parent's coordinates. */
	private int areaWidth() {
		return mBoundsInScreen.width() > 0 ? mBoundsInScreen.width() : mScreenWidth;
	}

	private void moveTo(int x, int y) {
		// The parent starts at the bounds' top (topOffset on screen), so parent y 0 is bounds top.
		int maxX = areaWidth() - mFloatView.getWidth();
		int maxY = mBoundsInScreen.bottom - mTopOffset - mFloatView.getHeight();
		mParams.x = Math.max(0, Math.min(x, maxX));
		mParams.y = Math.max(0, Math.min(y, maxY));
		mFloatView.setLayoutParams(mParams);
		notifyPosition();
	}

	private void stickToEdge() {
		int width = areaWidth();
		int center = mParams.x + mFloatView.getWidth() / 2;
		if (center < width / 2) {
			mParams.x = mEdgePadding;
		} else {
			mParams.x = Math.max(0, width - mFloatView.getWidth() - mEdgePadding);
		}
		mFloatView.setLayoutParams(mParams);
		notifyPosition();
	}

	private void notifyPosition() {
		if (mCallback != null) {
			mCallback.onPositionChanged(mParams.x, mParams.y, mScreenWidth, mDensity);
		}
	}
}
