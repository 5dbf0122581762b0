// Stand-in for the enterprise sign-in SDK's BaseMessage (the real SDK isn't available here): the
// common type of requests to, and answers from, the sign-in app.
package com.tencent.wework.api.model;

public abstract class BaseMessage {
}
