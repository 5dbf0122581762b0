/*
 * Reads and writes the contacts table in the current chat user's database. Each call fetches the
 * database from DemoDBManager, which opens the file of whoever is current, so a user switch
 * between calls lands in another file.
 */
package com.hyphenate.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashMap;
import java.util.Map;

/** The current chat user's contacts (user name and nickname), kept in the chat database. */
public class UserDao {

    private final Context context;

    public UserDao(Context context) {
        this.context = context;
    }

    /** Adds the contact, or updates its nickname. */
    public void saveContact(String username, String nick) {
        // Every call holds the DemoDBManager lock that getDatabase and closeDB take, so the
        // database cannot be closed between fetching and using it.
        synchronized (DemoDBManager.getInstance()) {
            SQLiteDatabase db = DemoDBManager.getInstance().getDatabase(context);
            ContentValues values = new ContentValues();
            values.put("username", username);
            values.put("nick", nick);
            // username is the primary key, so saving an existing user replaces the row rather than
            // adding a duplicate.
            db.insertWithOnConflict(DemoDBManager.TABLE_CONTACTS, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void deleteContact(String username) {
        synchronized (DemoDBManager.getInstance()) {
            SQLiteDatabase db = DemoDBManager.getInstance().getDatabase(context);
            db.delete(DemoDBManager.TABLE_CONTACTS, "username = ?", new String[] {username});
        }
    }

    /** User name to nickname (the user name when no nickname is stored), in user name order. */
    public Map<String, String> getContactList() {
        // A new map on each call; its insertion order keeps the query's user name order, and it is
        // empty when the table is.
        Map<String, String> contacts = new LinkedHashMap<String, String>();
        synchronized (DemoDBManager.getInstance()) {
            SQLiteDatabase db = DemoDBManager.getInstance().getDatabase(context);
            Cursor cursor = db.rawQuery("SELECT username, nick FROM " + DemoDBManager.TABLE_CONTACTS
                    + " ORDER BY username", null);
            try {
                while (cursor.moveToNext()) {
                    String username = cursor.getString(0);
                    String nick = cursor.isNull(1) ? username : cursor.getString(1);
                    contacts.put(username, nick);
                }
            } finally {
                cursor.close();
            }
        }
        return contacts;
    }
}
