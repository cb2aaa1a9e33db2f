package app.notes;

import android.app.Application;

import androidx.lifecycle.LiveData;

import b.m.a_2;

import java.util.List;

public class NoteViewModel extends a_2 {
    public NoteRepository repository;
    public LiveData<List<Note>> notes;

    /**
     * Creates its own repository. notes is that repository's LiveData object itself.
     */
    public NoteViewModel(Application application) {
        super(application);
        repository = new NoteRepository(application);
        notes = repository.allNotes;
    }
}
