/*
 * Declares reads and writes on stored notes. getAll returns LiveData, so the list is delivered to
 * observers rather than returned directly.
 */
package data.notes;

import androidx.lifecycle.LiveData;

import app.notes.Note;

import java.util.List;

/**
 * The notes in note_table. Writes must run off the main thread.
 */
public interface NoteDao {

    LiveData<List<Note>> getAll();

    void insert(Note note);

    void update(Note... notes);

    void delete(Note note);
}
