// Stand-in for the chat SDK (the real one needs native code and a chat server): the chat manager
// reached through EMClient.chatManager(). It keeps each logged-in user's conversations in memory;
// sendMessage stores the message in the conversation with its receiver (nothing is sent).
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

    private final Map<String, Map<String, EMConversation>> byOwner =
            new HashMap<String, Map<String, EMConversation>>();

    EMChatManager() {
    }

    /** The current user's conversations live in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The current user's conversation with the given peer, created empty when there is none. */
    public synchronized EMConversation getConversation(String peer) {
        Map<String, EMConversation> map = conversations(EMClient.getInstance().getCurrentUser());
        EMConversation conversation = map.get(peer);
        if (conversation == null) {
            conversation = new EMConversation();
            map.put(peer, conversation);
        }
        return conversation;
    }

    /** Stores the message in the current user's conversation with the message's receiver. */
    public synchronized void sendMessage(EMMessage message) {
        getConversation(message.getTo()).appendMessage(message);
    }

    private Map<String, EMConversation> conversations(String owner) {
        Map<String, EMConversation> map = byOwner.get(owner);
        if (map == null) {
            map = new LinkedHashMap<String, EMConversation>();
            byOwner.put(owner, map);
        }
        return map;
    }
}
