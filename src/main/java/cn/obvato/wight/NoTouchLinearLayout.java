package cn.obvato.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 不向下层传递触摸事件的LinearLayout
 * <p>
 * Used for the comment bar laid over a list: touches on the bar's empty parts end here instead
 * of reaching the list behind it. Its children get their touches as usual.
 */
public class NoTouchLinearLayout extends LinearLayout {

	public NoTouchLinearLayout(Context context) {
		super(context);
	}

	public NoTouchLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true;
	}
}
