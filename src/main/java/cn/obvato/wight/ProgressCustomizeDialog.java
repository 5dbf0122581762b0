package cn.obvato.wight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.obvato.manman.airysgj.R;
import cn.obvato.util.Static;

/**
 * 自定义进度框：转圈和一行提示文字
 */
public class ProgressCustomizeDialog extends Dialog {

	public ProgressCustomizeDialog(Context context) {
		super(context, R.style.AlertDialogStyle);
		setContentView(R.layout.progress_customize_dialog);
	}

	/**
	 * 创建进度框
	 *
	 * @param context 显示进度框的Activity
	 * @param msg     提示文字
	 * @param isShowMsg true 时显示提示文字，false 时只显示转圈
	 */
	public static ProgressCustomizeDialog CreatProgressCustomize(Context context, String msg, boolean isShowMsg) {
		ProgressCustomizeDialog dialog = new ProgressCustomizeDialog(context);
		TextView textView = (TextView) dialog.findViewById(R.id.progress_customize_msg);
		// An empty or missing message hides the text line as well, so only the spinner shows.
		if (isShowMsg && msg != null && !msg.equals("")) {
			textView.setText(msg);
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
		return dialog;
	}

	public void HalfWithCostomizeShow() {
		// Half the screen width, as in CustomizeBgDialog. Before the screen size is known
		// (windos_With_ still 0) the dialog keeps its own width.
		if (Static.windos_With_ > 0) {
			getWindow().setLayout(Static.windos_With_ / 2, WindowManager.LayoutParams.WRAP_CONTENT);
		}
		show();
	}
}
