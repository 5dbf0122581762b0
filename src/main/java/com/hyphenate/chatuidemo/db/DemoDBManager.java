package com.hyphenate.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chatuidemo.DemoHelper;

/**
 * Owns the chat database of the current chat user (one SQLite file per user, named after
 * DemoHelper's current user name). The DAOs open it through here; closeDB closes it, so the next
 * use opens the file of whoever is current then.
 */
public class DemoDBManager {

    static final String TABLE_CONTACTS = "contacts";
    static final String TABLE_INVITES = "invite_messages";

    private static final DemoDBManager INSTANCE = new DemoDBManager();

    private DbOpenHelper helper;

    private DemoDBManager() {
    }

    public static DemoDBManager getInstance() {
        return INSTANCE;
    }

    /** The current user's database, opened (and created) when needed. */
    synchronized SQLiteDatabase getDatabase(Context context) {
        String name = databaseName(DemoHelper.getInstance().getCurrentUserName());
        if (helper != null && !helper.getDatabaseName().equals(name)) {
            closeDB();
        }
        if (helper == null) {
            helper = new DbOpenHelper(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context, name);
        }
        return helper.getWritableDatabase();
    }

    public synchronized void closeDB() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    static String databaseName(String user) {
        if (user == null || user.isEmpty()) {
            return "chat.db";
        }
        return user.replaceAll("[^A-Za-z0-9._-]", "_") + "_chat.db";
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {

        private static final int VERSION = 1;

        DbOpenHelper(Context context, String name) {
            super(context, name, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_CONTACTS + " ("
                    + "username TEXT PRIMARY KEY, "
                    + "nick TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_INVITES + " ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "username TEXT NOT NULL, "
                    + "reason TEXT, "
                    + "time INTEGER NOT NULL, "
                    + "unread INTEGER NOT NULL DEFAULT 1)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
