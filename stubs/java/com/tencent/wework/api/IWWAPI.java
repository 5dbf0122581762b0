// Stand-in for the enterprise sign-in SDK's IWWAPI (the real SDK hands requests to the enterprise
// chat app, which isn't installed here). See WWAPIFactory for what the stand-in does.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {

    /** Registers the app's callback scheme; true when registered. */
    boolean registerApp(String schema);

    /**
     * Sends a request to the sign-in app; the answer goes to handler. Returns whether the sign-in
     * app took the request.
     */
    boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler);
}
