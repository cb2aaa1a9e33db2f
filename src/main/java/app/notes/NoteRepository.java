/*
 * Wraps the note DAO from the shared app database. It exposes the live list of all notes, which is
 * fetched once at construction, and passes insert, update and delete straight to the DAO.
 */
package app.notes;

import android.app.Application;

import androidx.lifecycle.LiveData;

import data.notes.NoteDao;

import com.daltatia.talmudnote.AppDatabase;

import java.util.List;

public class NoteRepository {
    public NoteDao dao;
    public LiveData<List<Note>> allNotes;

    public NoteRepository(Application application) {
        AppDatabase db = AppDatabase.getDatabase(application);
        dao = db.noteDao();
        allNotes = dao.getAll();
    }

    public void insert(Note note) {
        dao.insert(note);
    }

    public void update(Note note) {
        dao.update(note);
    }

    public void delete(Note note) {
        dao.delete(note);
    }
}
