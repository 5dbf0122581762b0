package cn.obvato.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * 广告轮播画廊
 * <p>
 * The adapters report an endless count and map positions back with a modulo. A fling moves by
 * exactly one picture, and a timer can step it with {@code onKeyDown(KEYCODE_DPAD_RIGHT, null)}.
 */
@SuppressWarnings("deprecation")
public class GuideGallery extends Gallery {
	private static final long FRAME_DELAY = 16;
	/** 实际图片数 */
	private int size = 0;

	public GuideGallery(Context context) {
		super(context);
	}

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置实际图片数，在setAdapter之前调用
	 */
	public void setSize(int size) {
		this.size = size;
	}

	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		super.setAdapter(adapter);
		// The first picture is selected at a multiple of size near the middle of the endless
		// count, so the user can also swipe left from the start.
		if (adapter != null && size > 0 && adapter.getCount() > size) {
			int middle = adapter.getCount() / 2;
			setSelection(middle - middle % size);
		}
	}

	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || e2 == null) {
			return false;
		}
		// One picture per fling: a finger moving right shows the previous picture.
		int keyCode = isScrollingLeft(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, null);
		return true;
	}

	/**
	 * The gallery's scroll animation posts itself again for every frame. Pacing those posts at
	 * one frame (16 ms) keeps the animation the same on a phone, and lets it end on a looper whose
	 * clock only moves between delayed tasks, as in the Robolectric host, where an immediate
	 * re-post would run forever at the same instant.
	 */
	@Override
	public boolean post(Runnable action) {
		return postDelayed(action, FRAME_DELAY);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Callers pass no event when they step the gallery from a timer; the platform code may read
		// it, so a plain key-down event stands in for it.
		if (event == null) {
			event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		}
		return super.onKeyDown(keyCode, event);
	}
}
