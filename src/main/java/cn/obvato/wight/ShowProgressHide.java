package cn.obvato.wight;

import android.app.Activity;
import android.content.Context;

/**
 * 显示进度（只显示转圈，不显示提示文字）
 * <p>
 * Works like ShowProgress: one shared instance, and showProgressHide closes the dialog when it is
 * already showing, because the request task calls it once before and once after each request.
 */
public class ShowProgressHide {
	private ProgressCustomizeDialog progressDialog;
	private static ShowProgressHide showProgressHide = null;
	private static String progressMsg = "请稍候...";

	private ShowProgressHide(Context context, String progressMsg1) {
		progressMsg = progressMsg1;
	}

	/**
	 * The message of the first call is kept, as in ShowProgress. The dialog does not show it.
	 */
	public static ShowProgressHide getInstance(Context context, String progressMsg1) {
		if (showProgressHide == null) {
			showProgressHide = new ShowProgressHide(context, progressMsg1);
		}
		return showProgressHide;
	}

	/**
	 * 显示进度条，已显示时则关闭
	 */
	public void showProgressHide(Activity activity) {
		if (activity != null) {
			if (progressDialog != null && progressDialog.isShowing()) {
				dismissDialog();
			} else {
				progressDialog = ProgressCustomizeDialog.CreatProgressCustomize(activity, progressMsg, false);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			}
		}
	}

	/**
	 * 关闭进度条
	 */
	public void dismissProgressHide(Activity activity) {
		if (activity != null) {
			if (progressDialog != null && progressDialog.isShowing()) {
				dismissDialog();
			}
		}
	}

	private void dismissDialog() {
		try {
			progressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// The window of the activity that showed the dialog is already gone.
		}
		progressDialog = null;
	}
}
