// Stand-in for the share service SDK's PlatformActionListener (the real SDK isn't available
// here): the callback of a share. The stand-in OnekeyShare only ever calls onComplete.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
