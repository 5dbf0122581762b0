package cn.obvato.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 功能说明：引导页图片
 * <p>
 * The picture of the last guide page (layout guidance_view4), tapped to go on. It is an ImageView
 * as the layout inflates it.
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
