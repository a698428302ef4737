/*
 * Opens the two private SQLite files and creates their tables if they are missing. Neither method
 * drops or alters a table that already exists. The main handle is static and shared by every
 * instance. The internal handle belongs to the instance that opened it, so it must be read through
 * getDatabaseInternal on that same instance.
 */
package com.miteza.kanonrelief.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app's two SQLite files. The main one (database) keeps the lookup lists the server sends
 * with the base data: office, domain, defecttype, ownership, city and cityoffice, and the waste
 * lists wastegroup and wastetype; each row has id, title, code and parent (wastetype also status).
 * The internal one keeps the push messages in table message.
 */
public class DBHelper {
    private static final String DATABASE_NAME = "kanonrelief.db";
    private static final String DATABASE_INTERNAL_NAME = "kanonrelief_internal.db";

    public static SQLiteDatabase database;
    private SQLiteDatabase databaseInternal;

    /**
     * Opens (or creates) the main database into database, with its tables.
     */
    public void DBCreate(Context context) {
        // The application context is used so the handle does not hold on to the calling screen.
        // Calling this again replaces the static handle for every reader of DBHelper.database.
        database = context.getApplicationContext().openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        for (String table : new String[]{"office", "domain", "defecttype", "ownership", "city", "cityoffice", "wastegroup"})
            database.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY NOT NULL, title TEXT ,code TEXT ,parent TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS wastetype (id INTEGER PRIMARY KEY NOT NULL, title TEXT ,code TEXT ,status TEXT,parent TEXT)");
    }

    /**
     * Opens (or creates) the internal database with its message table.
     */
    public void DBCreateInternal(Context context) {
        databaseInternal = context.getApplicationContext().openOrCreateDatabase(DATABASE_INTERNAL_NAME, Context.MODE_PRIVATE, null);
        databaseInternal.execSQL("CREATE TABLE IF NOT EXISTS message (id INTEGER PRIMARY KEY NOT NULL, title TEXT , " +
                "message TEXT , action1 TEXT , timestamp TEXT , icon TEXT , type TEXT )");
    }

    public SQLiteDatabase getDatabaseInternal() {
        // Null until DBCreateInternal has run on this instance.
        return databaseInternal;
    }
}
