// Stand-in for the chat SDK (the real one needs native code and a chat server): the callback the
// app hands to asynchronous chat calls (login, logout). The stand-in calls it synchronously.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
