// Stand-in for the enterprise sign-in SDK's IWWAPIEventHandler (the real SDK isn't available
// here): receives the sign-in app's answer to a request.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPIEventHandler {

    void handleResp(BaseMessage response);
}
