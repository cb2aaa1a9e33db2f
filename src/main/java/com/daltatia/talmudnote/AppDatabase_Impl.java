package com.daltatia.talmudnote;

import data.notes.NoteDao;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Volatile, so a NoteDao set on one thread is visible to others.
     */
    public volatile NoteDao _noteDao;

}
