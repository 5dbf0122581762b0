// Stand-in for the chat SDK (the real one needs native code and a chat server): the common type of
// message bodies, returned by EMMessage.getBody(). Only text bodies exist in the stand-in.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
