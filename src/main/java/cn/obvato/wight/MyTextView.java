/*
 * A TextView that reports itself as focused at all times, so TextView behaviour that depends on
 * focus, such as marquee scrolling, runs without real focus.
 */
package cn.obvato.wight;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MyTextView extends AppCompatTextView {

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context) {
		super(context);
	}
	//表示已经获得焦点
	@Override
	public boolean isFocused() {
		return true;
	}
}
