// Stand-in for the chat SDK (the real one needs native code and a chat server): the group manager
// reached through EMClient.groupManager(). The app only asks it to load the groups after login;
// the stand-in keeps no groups, so there is nothing to load.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
