// Stand-in for the chat SDK (the real one needs native code and a chat server): the contact
// manager reached through EMClient.contactManager(). Each logged-in user's contacts and blacklist
// are kept in memory; a friend request (addContact) is taken as accepted at once. The "server"
// calls read and change the same in-memory lists.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {

    private final Map<String, Set<String>> contacts = new HashMap<String, Set<String>>();
    private final Map<String, Set<String>> blacklists = new HashMap<String, Set<String>>();

    EMContactManager() {
    }

    public synchronized void addContact(String username, String reason) throws HyphenateException {
        check(username);
        mine(contacts).add(username);
    }

    public synchronized void deleteContact(String username) throws HyphenateException {
        check(username);
        mine(contacts).remove(username);
        mine(blacklists).remove(username);
    }

    public synchronized List<String> getAllContactsFromServer() throws HyphenateException {
        return new ArrayList<String>(mine(contacts));
    }

    /** Blacklisted users stay in (or join) the contact list, as the app's callers expect. */
    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        check(username);
        mine(blacklists).add(username);
        mine(contacts).add(username);
    }

    public synchronized void removeUserFromBlackList(String username) throws HyphenateException {
        check(username);
        mine(blacklists).remove(username);
    }

    public synchronized List<String> getBlackListFromServer() throws HyphenateException {
        return new ArrayList<String>(mine(blacklists));
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<String>(mine(blacklists));
    }

    private static void check(String username) throws HyphenateException {
        if (username == null || username.isEmpty()) {
            throw new HyphenateException(EMClient.ERROR_INVALID_ARGUMENT, "user name is empty");
        }
    }

    /** The current user's set. */
    private static Set<String> mine(Map<String, Set<String>> byOwner) {
        String owner = EMClient.getInstance().getCurrentUser();
        Set<String> set = byOwner.get(owner);
        if (set == null) {
            set = new LinkedHashSet<String>();
            byOwner.put(owner, set);
        }
        return set;
    }
}
