// Stand-in for the share service SDK's WeChat media message (the real SDK and the WeChat app
// aren't here): a message with its media payload.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /** The kinds of payload a message can carry. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
