/*
 * A Dialog that stores a cancel-on-outside-touch flag when it is built and applies it in onCreate,
 * which runs when the dialog is first shown. The flag is true unless the three-argument
 * constructor passes false.
 */
package cn.obvato.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

/**
 * 自定义弹出窗口
 * 
 */
public class APPDialog extends Dialog {
	Button btn_close;
	Button btn_dismiss;
	/**
	 * Read only in onCreate, so changing this field after the dialog has been created has no
	 * effect.
	 */
	boolean isanceledOnTouchOutside = true;
	Context context;

	/**
	 * 定义dialog 是否失去焦点消失<br/>
	 * 默认失去焦点消失
	 * 
	 * @param context
	 */
	public APPDialog(Context context) {
		super(context);
		this.context = context;
		isanceledOnTouchOutside = true;
	}

	/**
	 * 定义dialog 是否失去焦点消失<br/>
	 * 默认失去焦点消失
	 * 
	 * @param context
	 * @param theme
	 */
	public APPDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		isanceledOnTouchOutside = true;
	}

	/**
	 * 定义dialog 是否失去焦点消失
	 * 
	 * @param context
	 * @param theme
	 * @param isanceledOnTouchOutside
	 */
	public APPDialog(Context context, int theme, boolean isanceledOnTouchOutside) {
		super(context, theme);
		this.context = context;
		this.isanceledOnTouchOutside = isanceledOnTouchOutside;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applied here rather than in the constructor, so the value chosen by whichever
		// constructor ran is the one used.
		setCanceledOnTouchOutside(isanceledOnTouchOutside);
	}

	public Button getCloseBtn() {
		return btn_close;
	}

	public Button getDismissBtn() {
		return btn_dismiss;
	}

}
