/*
 * Holds the outcome of one HTTP request: the body text, the status code, a message and a session
 * id. successisOK treats only status 200 as success and can show the message in a dialog. The
 * request tasks in this package read `response` first, then pass the object on to JSON parsing.
 */
package com.hyphenate.easeui.tcpip;

import android.app.Activity;
import android.view.View;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.CustomizeBgDialog;

/**
 * 请求结果解析
 */
public class Jresp {
    public String data;
    /**
     * This is the default message for the no-arg constructor. The two-argument and four-argument
     * constructors overwrite it, even with null.
     */
    public String message = "请求失败!";
    public String sessID;
    public int response;
    protected CustomizeBgDialog customizeDialog;

    public Jresp() {
    }

    public Jresp(int status, String msg) {
        this.response = status;
        this.message = msg;
    }

    public Jresp(String data, int status, String msg, String sessID) {
        this.data = data;
        this.response = status;
        this.message = msg;
        this.sessID = sessID;
    }

    /**
     * The check is an exact match on 200. For example, 404, 500 or the default 0 from the no-arg
     * constructor all return false, and show the error dialog only when isShowErrAlert is true.
     */
    public boolean successisOK(Activity actref, boolean isShowErrAlert) {
        if (this.response != 200) {
            if (isShowErrAlert) {
                errAlert(actref);
            }
            return false;
        }
        return true;
    }

    private void errAlert(Activity activity) {
        if (activity != null) {

            try {
                // The dialog is kept in a field so the click listener can dismiss it. Each failed
                // call replaces the previous dialog.
                customizeDialog = new CustomizeBgDialog(activity, true);
                customizeDialog.setTitle(R.string.warm_prompt);
                customizeDialog.setMessage(this.message);
                customizeDialog.setCenterButton(R.string.dilog_ok,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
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
