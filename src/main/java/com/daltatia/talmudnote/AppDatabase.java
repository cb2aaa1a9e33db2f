/*
 * Supplies the app's one Room database and a shared pool of four threads on which callers run
 * database work away from the UI thread. getDatabase creates and opens the instance the first time
 * it is called and returns that same instance afterwards. The volatile field, checked twice around
 * a lock on the class, means at most one database gets opened, and other threads see it only once
 * it is fully set up.
 */
package com.daltatia.talmudnote;

import android.content.Context;

import androidx.room.RoomDatabase;

import data.notes.NoteDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AppDatabase extends RoomDatabase {

    private static final int NUMBER_OF_THREADS = 4;
    /**
     * Callers submit repository insert, update and delete calls here. At most four of these tasks
     * run at once.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    public static volatile AppDatabase instance = null;

    public static RoomDatabase.Callback roomCallback = new RoomDatabase.Callback() {
    };

    public abstract NoteDao noteDao();

    /**
     * The one database, opened on the file note_database in the app's storage.
     */
    public static AppDatabase getDatabase(final Context context) {
        // The first check skips the lock once the database exists. The second check, made inside
        // the lock, stops two threads that both saw null from each opening a database.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    AppDatabase database = new AppDatabase_Impl();
                    database.open(context.getApplicationContext(), "note_database", roomCallback);
                    instance = database;
                }
            }
        }
        return instance;
    }

}
