// Stand-in for the chat SDK (the real one needs native code and a chat server): a conversation
// with one peer, holding the messages sent in it in memory. searchMsgFromDB searches those
// messages instead of a local database.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {

    /** UP searches back from the time stamp, newest first; DOWN forward from it, oldest first. */
    public enum EMSearchDirection {
        UP, DOWN
    }

    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation() {
    }

    synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }

    /**
     * Text messages whose text contains the keywords (all when null or empty), sent at or before
     * (UP) or at or after (DOWN) the time stamp, by the given sender (anyone when null), at most
     * maxCount of them. Returns a new list each call.
     */
    public synchronized List<EMMessage> searchMsgFromDB(String keywords, long timeStamp, int maxCount,
            String from, EMSearchDirection direction) {
        boolean up = direction != EMSearchDirection.DOWN;
        List<EMMessage> ordered = new ArrayList<EMMessage>(messages);
        if (up) {
            Collections.reverse(ordered);
        }
        List<EMMessage> result = new ArrayList<EMMessage>();
        for (EMMessage message : ordered) {
            if (result.size() >= maxCount) {
                break;
            }
            long time = message.getMsgTime();
            if (up ? time > timeStamp : time < timeStamp) {
                continue;
            }
            if (from != null && !from.equals(message.getFrom())) {
                continue;
            }
            if (!(message.getBody() instanceof EMTextMessageBody)) {
                continue;
            }
            String text = ((EMTextMessageBody) message.getBody()).getMessage();
            if (keywords != null && !keywords.isEmpty() && (text == null || !text.contains(keywords))) {
                continue;
            }
            result.add(message);
        }
        return result;
    }
}
