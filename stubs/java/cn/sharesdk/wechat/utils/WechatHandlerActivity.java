// Stand-in for the share service SDK's WechatHandlerActivity (the real SDK and the WeChat app
// aren't here). The real activity is opened by WeChat and hands WeChat's request to the two
// methods below. No WeChat app can open it here, so it has no request to hand on: it finishes
// as soon as it is created, and the methods are only the places subclasses fill in.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** WeChat asked to open this app (with the given message). */
    public void onGetMessageFromWXReq(WXMediaMessage message) {
    }

    /** WeChat asked this app to show the given message. */
    public void onShowMessageFromWXReq(WXMediaMessage message) {
    }
}
