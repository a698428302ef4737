/*
 * Declares a version 1 Room database that holds UserCar rows and hands out one shared instance
 * through getInstance. All table access goes through userCarDAO.
 */
package com.miteza.kanonrelief.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.miteza.kanonrelief.model.UserCar;

/**
 * The Room database of the user's saved cars. The screens query it on the main thread.
 */
@Database(entities = {UserCar.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "kanonrelief_room.db";
    private static AppDatabase instance;
    private static Context instanceContext;

    /**
     * One instance per application context.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A new build runs only when no instance exists, or when the application context differs
        // from the one it was built with. Calls from any screen of the same app therefore share
        // one instance.
        if (instance == null || instanceContext != appContext) {
            instanceContext = appContext;
            instance = Room.databaseBuilder(appContext, AppDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract UserCarDAO userCarDAO();
}
