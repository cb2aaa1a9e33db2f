/*
 * Gives screens the repository and its live list of all notes, so they survive configuration
 * changes together.
 */
package app.notes;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class NoteViewModel extends AndroidViewModel {
    public NoteRepository repository;
    public LiveData<List<Note>> notes;

    public NoteViewModel(Application application) {
        super(application);
        repository = new NoteRepository(application);
        notes = repository.allNotes;
    }
}
