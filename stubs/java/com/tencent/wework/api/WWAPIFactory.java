// Stand-in for the enterprise sign-in SDK's WWAPIFactory (the real SDK hands requests to the
// enterprise chat app, which is not installed here). The IWWAPI it makes keeps the registered
// scheme, and since no sign-in app is present to take a request, sendMessage answers at once as
// the SDK does when the user backs out of the sign-in app: a WWAuthMessage.Resp with errCode -1
// (cancelled) and no code, posted to the handler on the main thread. It returns false (no app took
// the request).
package com.tencent.wework.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;

public final class WWAPIFactory {

    private WWAPIFactory() {
    }

    public static IWWAPI createWWAPI(Context context) {
        return new NoAppApi();
    }

    private static final class NoAppApi implements IWWAPI {

        private String schema;

        @Override
        public boolean registerApp(String schema) {
            this.schema = schema;
            return true;
        }

        @Override
        public boolean sendMessage(BaseMessage message, final IWWAPIEventHandler handler) {
            if (message instanceof WWAuthMessage.Req && handler != null) {
                final WWAuthMessage.Resp response = new WWAuthMessage.Resp();
                response.errCode = -1;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.handleResp(response);
                    }
                });
            }
            return false;
        }
    }
}
