package cn.obvato.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 功能说明：文章正文
 * <p>
 * The article body in the article detail header (layout view_articledetail). It is a TextView as
 * the layout inflates it; the screen gives it its links and copy-on-long-press.
 */
public class NewTextView extends TextView {

	public NewTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
