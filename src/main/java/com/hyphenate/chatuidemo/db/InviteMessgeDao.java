package com.hyphenate.chatuidemo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Friend invitations received by the current chat user, kept in the chat database. */
public class InviteMessgeDao {

    private final Context context;

    public InviteMessgeDao(Context context) {
        this.context = context;
    }

    /** Removes every invitation from the given user. */
    public void deleteMessage(String from) {
        synchronized (DemoDBManager.getInstance()) {
            SQLiteDatabase db = DemoDBManager.getInstance().getDatabase(context);
            db.delete(DemoDBManager.TABLE_INVITES, "username = ?", new String[] {from});
        }
    }

    /** Number of invitations not yet read. */
    public int getUnreadMessagesCount() {
        synchronized (DemoDBManager.getInstance()) {
            SQLiteDatabase db = DemoDBManager.getInstance().getDatabase(context);
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + DemoDBManager.TABLE_INVITES
                    + " WHERE unread = ?", new String[] {"1"});
            try {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        }
    }
}
