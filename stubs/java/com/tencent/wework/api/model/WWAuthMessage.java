// Stand-in for the enterprise sign-in SDK's WWAuthMessage (the real SDK isn't available here): the
// sign-in request and its answer. With the stand-in IWWAPI (see WWAPIFactory) every answer is
// errCode -1, cancelled, because no sign-in app is present.
package com.tencent.wework.api.model;

public final class WWAuthMessage {

    private WWAuthMessage() {
    }

    /** Sign-in request: the app's callback scheme, ids, and a state echoed back by the app. */
    public static class Req extends BaseMessage {
        public String sch;
        public String appId;
        public String agentId;
        public String state;
    }

    /** Answer: errCode 0 signed in (code holds the one-time sign-in code), -1 cancelled, 1 failed. */
    public static class Resp extends BaseMessage {
        public int errCode;
        public String code;
    }
}
