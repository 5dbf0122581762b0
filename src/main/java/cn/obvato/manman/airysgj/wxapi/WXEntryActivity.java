/*
 * Handles requests that WeChat forwards through ShareSDK's handler activity. A plain request opens
 * this app, and a show request whose payload is an app-extension object shows that object's extra
 * info as a short toast.
 */
package cn.obvato.manman.airysgj.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity { 
	  
    /** 
     * 微信请求消息时启动本应用 
     */  
    @Override  
    public void onGetMessageFromWXReq(WXMediaMessage message) {  
        if (message != null) { 
            // This is the launch intent of this same package, so the app opens at its normal start
            // screen.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());  
            startActivity(intent);  
        }  
    }  
      
    /** 显示微信传来的附加信息*/  
    @Override  
    public void onShowMessageFromWXReq(WXMediaMessage message) {  
        if (message != null && message.mediaObject != null  
                && (message.mediaObject instanceof WXAppExtendObject)) {  
            WXAppExtendObject obj = (WXAppExtendObject) message.mediaObject;  
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();  
        }  
    }  
  
}
