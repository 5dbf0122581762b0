// Stand-in for the share service SDK's WeChat app-extension payload (the real SDK and the WeChat
// app aren't here): the extra information an app message carries.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
