/*
 * Holds one HTTP result: the request helpers put the status code in response and the raw body text
 * in message. successisOK treats only 200 as success and can show message in a dialog. The
 * no-argument constructor keeps the default failure text in message.
 */
package com.hyphenate.chatuidemo.tcpip;

import android.app.Activity;
import android.view.View;

import com.hyphenate.chatuidemo.R;
import cn.obvato.wight.CustomizeBgDialog;

import org.apache.http.HttpStatus;

/**
 * Json返回请求数据后的对象
 */
public class Jresp {
	public int response;
	public String message="请求失败!";
	public String data;
	public String sessID;
	protected CustomizeBgDialog customizeDialog;

	public Jresp() {

	}

	public Jresp(int _response, String _mess) {
		response = _response;
		message = _mess;
	}

	public Jresp(String _data, int _response, String _mess, String _sessID) {
		data = _data;
		response = _response;
		message = _mess;
		sessID = _sessID;
	}

	/**
	 * 检查response是否为200, 否则按需弹出错误提示
	 * @param act
	 * @param isShowErrAlert
	 * @return
	 */
	public boolean successisOK(Activity act, boolean isShowErrAlert) {
		if (response != HttpStatus.SC_OK) {
			if (isShowErrAlert) {
				this.errAlert(act);
			}
			return false;
		}
		return true;
	}
	 
    /**
     * Does nothing without an Activity; any exception while building or showing the dialog is
     * printed and dropped. The dialog is kept in a field so the button listener can dismiss it.
     */
    private void errAlert(Activity act){
    	if(act !=null)
    	try {
    		customizeDialog = new CustomizeBgDialog(act,true);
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
