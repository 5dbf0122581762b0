/*
 * Carries a server reply: the body in data, a status code in response, a message and a session id.
 * successisOK counts only 200 as success, and when asked it shows message in a one-button dialog
 * on the given Activity. Because message has a default failure text, the dialog still has
 * something to show when no message was set.
 */
package cn.obvato.tcpip;

import android.app.Activity;
import android.view.View;

import cn.obvato.manman.airysgj.R;
import cn.obvato.wight.CustomizeBgDialog;

/**
 * 功能说明：服务器请求返回通用参数
 */

public class Jresp {

	public String data;
	public int response;// 200为请求成功
	public String message = "请求失败!";// 请求错误，会返回message
	public String sessID;
	protected CustomizeBgDialog customizeDialog;
	public Jresp() { 
	}
	public Jresp(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public Jresp(String data, int response, String message, String sessID) {
		this.data = data;
		this.response = response;
		this.message = message;
		this.sessID = sessID;
	}

	/**
	 * 检查请求的返回正常
	 * @param activity
	 * @param isErrAlertShow 
	 * @return
	 */
	public boolean successisOK(Activity activity, boolean isErrAlertShow) {
		if (response != 200) { 
			if (isErrAlertShow) {
				errAlert(activity);
			}
			return false;
		}
		return true;
	}

	/**
	 * A null activity shows nothing; any exception while building or showing the dialog is printed
	 * and swallowed, and the OK button dismisses the dialog kept in customizeDialog.
	 */
	private void errAlert(Activity activity) {
		if (activity != null) {
			try {
				customizeDialog = new CustomizeBgDialog(activity, true);
				customizeDialog.setTitle(R.string.warm_prompt);
				customizeDialog.setMessage(message);
				customizeDialog.setCenterButton(R.string.dilog_ok, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						customizeDialog.dismiss();
					}
				});
				customizeDialog.FullWithCostomizeShow();
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	} 
}
