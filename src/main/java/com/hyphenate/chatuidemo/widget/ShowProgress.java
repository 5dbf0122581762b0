/*
 * Keeps one shared progress-dialog holder for the process: getInstance creates it on the first
 * call, then showProgress and dismissProgress open, toggle and close one non-cancelable dialog
 * kept in progressDialog.
 */
package com.hyphenate.chatuidemo.widget;

import android.content.Context;

import cn.obvato.wight.ProgressCustomizeDialog;

/**
 *  显示进度
 */
public class ShowProgress {
	private  Context context;
	private ProgressCustomizeDialog progressDialog;
	private static ShowProgress showProgress = null;
	/**
	 * Static and set only by the constructor, so every dialog shows the message from the first
	 * getInstance call; later calls ignore their message.
	 */
	private static String progressMsg="请稍候...";

	private ShowProgress(Context context, String progressMsg1) {
		this.context = context != null ? context.getApplicationContext() : null;
		progressMsg = progressMsg1;
	}

	public static ShowProgress getInstance(Context context, String progressMsg1) {
		if (showProgress == null) {
			showProgress = new ShowProgress(context, progressMsg1);
		}
		return showProgress;
	}

	/**
	 * 显示进度条，已显示时则关闭
	 */
	public void showProgress(Context context) {
		if (context != null) {
			// A call while the dialog is showing closes it instead of opening a second; otherwise
			// a new dialog is built on the context given here.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			} else {
				progressDialog = null;
				progressDialog = ProgressCustomizeDialog
						.CreatProgressCustomize(context, progressMsg, true);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.HalfWithCostomizeShow();
			}
		}

	}

	/**
	 * 关闭进度条
	 */
	public void dismissProgress(Context context) {
		if (context != null) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

	}
}
