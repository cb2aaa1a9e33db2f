/*
 * Concrete database class that creates the note table's schema and hands out one lazily built
 * NoteDao per database instance. Room is expected to call createAllTables when it needs to create
 * the schema.
 */
package com.daltatia.talmudnote;

import android.database.sqlite.SQLiteDatabase;

import data.notes.NoteDao;
import data.notes.NoteDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {

    public volatile NoteDao _noteDao;

    @Override
    protected void createAllTables(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated call harmless. uid is filled in automatically,
        // section_type must always have a value, and every other column may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `note_table` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + " `note` TEXT, `title` TEXT, `source_text` TEXT, `date` INTEGER, `ref` TEXT,"
                + " `section_type` INTEGER NOT NULL)");
    }

    @Override
    public NoteDao noteDao() {
        // Once the DAO exists, this check returns it without taking the lock. Inside the lock the
        // field is checked again, so two threads that race here still build only one NoteDao_Impl.
        if (_noteDao != null) {
            return _noteDao;
        }
        synchronized (this) {
            if (_noteDao == null) {
                _noteDao = new NoteDao_Impl(this);
            }
            return _noteDao;
        }
    }

}
