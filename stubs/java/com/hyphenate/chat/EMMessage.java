// Stand-in for the chat SDK (the real one needs native code and a chat server): a chat message
// (sender, receiver, time, body). createTxtSendMessage makes a text message from the logged-in
// user; EMClient.chatManager().sendMessage stores it in the conversation with the receiver.
package com.hyphenate.chat;

public class EMMessage {

    /** A message goes to one user (Chat) or to a group's members (GroupChat). */
    public enum ChatType {
        Chat, GroupChat
    }

    private final String from;
    private final String to;
    private final long msgTime;
    private final EMMessageBody body;
    private ChatType chatType = ChatType.Chat;

    private EMMessage(String from, String to, long msgTime, EMMessageBody body) {
        this.from = from;
        this.to = to;
        this.msgTime = msgTime;
        this.body = body;
    }

    /** A text message from the current user to the given user, stamped with the current time. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to,
                System.currentTimeMillis(), new EMTextMessageBody(content));
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
