/*
 * Shows the saved notes in a list and lets the user create, open, multi-select and delete notes,
 * and sort them by date, book or section. New and edited notes travel to NewNoteActivity and back
 * under request code 1234. Each result becomes an insert or update on the repository, run on
 * AppDatabase.executor. The view model's LiveData pushes each new list into the adapter, which
 * redraws the list. The action mode callbacks, newNote and onNoteClicked share selectedNotes,
 * deletePending, actionMode and the adapter's selectionMode and selectedPositions, so they must be
 * changed together.
 */
package com.daltatia.talmudnote;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.notes.Note;
import app.notes.NoteRepository;
import app.notes.NoteViewModel;
import ui.adapters.NoteListAdapter;

import c.b.a.a.b.j.j;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    public NoteListAdapter noteAdapter;
    public ActionMode actionMode;
    public NoteViewModel viewModel;
    public Menu optionsMenu;
    /**
     * Set when delete is pressed with at least one note selected. onDestroyActionMode reads it to
     * decide whether to clear the adapter's selectedPositions, then resets it to false.
     */
    public boolean deletePending = false;
    /**
     * Holds the Note objects of the checked rows, kept alongside the adapter's selectedPositions.
     * When a row is unchecked, its note is found by uid, not by reference.
     */
    public ArrayList<Note> selectedNotes = new ArrayList<>();

    /**
     * The four sort entries among which checkSortItem moves the check icon; each one also needs a
     * case in onOptionsItemSelected.
     */
    public int[] sortItemIds = new int[]{
            R.id.action_sort_date_newest,
            R.id.action_sort_date_oldest,
            R.id.action_sort_masechta,
            R.id.action_sort_commentary
    };

    /**
     * When j.E(this) is false, this only shows an alert whose OK button does nothing. Otherwise it
     * drops any current selection, ends the action mode recorded by onPrepareActionMode, and
     * starts NewNoteActivity with no extras, which makes that activity open the source picker
     * rather than the editor.
     */
    public void newNote(View view) {

        if (!j.E(this)) {

            MaterialAlertDialogBuilder dialog_builder = new MaterialAlertDialogBuilder(this);
            dialog_builder.P.mTitle = getString(R.string.no_internet_dialog_title);
            dialog_builder.P.mMessage = getString(R.string.no_internet_dialog_msg);
            dialog_builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog_builder.show();

        } else {

            selectedNotes.clear();
            noteAdapter.selectionMode = false;

            if (actionMode != null) {
                actionMode.finish();
            }

            Intent intent = new Intent(this, NewNoteActivity.class);
            startActivityForResult(intent, 1234);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the editor launches, which use code 1234 and RESULT_OK, are handled. A
        // cancel through the home button comes back as RESULT_CANCELED and changes nothing.
        if (requestCode == 1234 && resultCode == RESULT_OK) {

            String title = data.getStringExtra("extra_title");
            String source = data.getStringExtra("extra_source");
            String noteBody = data.getStringExtra("extra_note");
            String ref = data.getStringExtra("extra_ref");
            // A missing section type becomes 0, and a missing date extra gives null.
            int sectionType = data.getIntExtra("extra_section_type", 0);
            Date date = (Date) data.getSerializableExtra("extra_date");

            final Note note = new Note(
                    noteBody,
                    title,
                    source,
                    ref,
                    sectionType,
                    date
            );

            boolean isEdit = data.getBooleanExtra("extra_is_edit", false);

            if (!isEdit) {
                NoteRepository repository = viewModel.repository;
                // Runs on the shared pool so the database write does not block the UI thread. The
                // list then refreshes through the LiveData observer set up in onCreate.
                AppDatabase.executor.execute(() -> repository.insert(note));

            } else {
                int noteUid = data.getIntExtra("extra_note_uid", -1);
                // The uid is set before the update so the row with that primary key is the one
                // overwritten. If the extra is absent, the uid is -1.
                note.uid = noteUid;

                NoteRepository repository = viewModel.repository;
                AppDatabase.executor.execute(() -> repository.update(note));
            }
        }
    }

    /**
     * Builds the list and its adapter, wires the multi-select and tap handlers, fetches the note
     * view model from the activity's store, and starts observing the notes LiveData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        final LinearLayout emptyLayout = findViewById(R.id.emptyLayout);

        ListView noteList = findViewById(R.id.noteList);
        noteAdapter = new NoteListAdapter(this);
        noteList.setAdapter(noteAdapter);

        // In modal multiple choice, checking a row starts an action mode, and every check change
        // is reported to the listener below.
        noteList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        noteList.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.action_delete:

                        if (selectedNotes.size() > 0) {
                            deletePending = true;
                        }

                        // Queues one delete task per selected note. The tasks may run at the same
                        // time on the pool, so they can finish in any order.
                        for (int i = 0; i < selectedNotes.size(); i++) {

                            Note note = selectedNotes.get(i);
                            NoteRepository repository = viewModel.repository;
                            AppDatabase.executor.execute(() -> repository.delete(note));
                        }

                        // Finishing the mode triggers onDestroyActionMode, which clears
                        // selectedNotes. This is harmless because each queued task has already
                        // captured its own Note.
                        mode.finish();
                        return true;

                }

                // Any other menu item is reported as not handled.
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {

                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.list_contextual_action_menu, menu);

                noteAdapter.selectionMode = true;

                // onItemCheckedStateChanged rewrites this title each time the number of checked
                // rows changes.
                mode.setTitle("1 Selected item");
                // In selection mode the status bar is tinted colorPrimary, and onDestroyActionMode
                // restores it.
                applyStatusBarTheme(MainActivity.this, true);

                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

                selectedNotes.clear();
                noteAdapter.selectionMode = false;

                // With no delete pending, the adapter's selected positions are cleared. After a
                // delete they are left in place and the flag is reset, ready for the next action
                // mode.
                if (!deletePending) {

                        noteAdapter.selectedPositions.clear();

                } else {
                    deletePending = false;
                }

                applyStatusBarTheme(MainActivity.this, false);
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

                // The position is an index into the adapter's current notes list.
                Note note = noteAdapter.notes.get(position);

                if (checked) {

                    selectedNotes.add(note);
                    noteAdapter.selectedPositions.add(position);

                } else {

                    // The cast to Integer makes List.remove(Object) remove the value rather than
                    // the element at that index. For example, with selectedPositions [5, 2],
                    // unchecking row 2 removes the value 2, where remove(int) would try index 2
                    // and go out of range.
                    noteAdapter.selectedPositions.remove((Integer) position);

                    for (int i = 0; i < selectedNotes.size(); i++) {

                        Note note2 = selectedNotes.get(i);

                        // The match is on uid, so a note from a refreshed list still finds its
                        // earlier copy in selectedNotes.
                        if (note.uid == note2.uid) {
                            selectedNotes.remove(note2);
                        }
                    }
                }

                // The title is singular for one note and plural for more. With zero notes it is
                // left unchanged.
                if (selectedNotes.size() == 1) {
                    mode.setTitle(String.valueOf(selectedNotes.size()) + " Selected item");

                } else if (selectedNotes.size() > 1) {
                    mode.setTitle(String.valueOf(selectedNotes.size()) + " Selected items");
                }

                // Redraws the rows so the adapter can show the new selection state.
                noteAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

                // Records the live mode so newNote can finish it. Returning false reports that the
                // menu was not changed.
                actionMode = mode;
                return false;
            }

        });

        noteList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A tap opens the tapped note in the editor through onNoteClicked.
        noteList.setOnItemClickListener(this::onNoteClicked);

        // Look up the note view model in the activity's store, creating it through the factory if missing
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        String canonicalName = NoteViewModel.class.getCanonicalName();
        // Local and anonymous classes have no canonical name, so no lookup key could be built for
        // them.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Uses the same key format as the provider's default key, e.g.
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:" followed by the class's canonical
        // name. This lets a model already stored in the activity's store be found again after
        // recreation.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        ViewModel model = store.mMap.get(key);
        // A model already stored is reused. If the factory supports requery, it is told about the
        // model first.
        if (NoteViewModel.class.isInstance(model)) {
            if (factory instanceof ViewModelProvider.OnRequeryFactory) {
                ((ViewModelProvider.OnRequeryFactory) factory).onRequery(model);
            }
        } else {
            // A keyed factory also receives the lookup key, while any other factory gets only the
            // class.
            model = factory instanceof ViewModelProvider.KeyedFactory ? ((ViewModelProvider.KeyedFactory) factory).create(key, NoteViewModel.class) : factory.create(NoteViewModel.class);
            // Any model displaced under the same key has onCleared() called on it before it is dropped.
            ViewModel previous = store.mMap.put(key, model);
            if (previous != null) {
                previous.onCleared();
            }
        }
        // Both branches leave a NoteViewModel in model.
        viewModel = (NoteViewModel) model;

        // The observer is tied to this activity's lifecycle. Each new list replaces the adapter's
        // notes, and the empty layout is shown only when the list has no notes.
        viewModel.notes.observe(this, new Observer<List<Note>>() {
            @Override
            public void onChanged(List<Note> notes) {

                noteAdapter.setNotes(notes);

                if (notes.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Both branches clear the translucent flag and set the flag that lets the window draw the bar
     * background, so that setStatusBarColor takes effect. The branches differ only in the colour:
     * colorPrimary in selection mode, colorPrimaryDark otherwise.
     */
    public static void applyStatusBarTheme(MainActivity activity, boolean selectionMode) {

        if (!selectionMode) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));

        } else {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        }
    }

    /**
     * Copies the tapped note's fields into arg_ extras, with arg_is_edit set to true and the
     * note's uid included. NewNoteActivity sees these extras and opens the editor directly. The
     * note's date is not passed.
     */
    public void onNoteClicked(AdapterView parent, View view, int position, long id) {

        Note note = noteAdapter.notes.get(position);

        String title = note.title;
        String source_text = note.sourceText;
        String note_text = note.note;
        String ref = note.ref;
        int section_type = note.sectionType;
        int noteUid = note.uid;

        Intent i = new Intent(this, NewNoteActivity.class);
        i.putExtra("arg_title", title);
        i.putExtra("arg_source_text", source_text);
        i.putExtra("arg_note", note_text);
        i.putExtra("arg_is_edit", true);
        i.putExtra("arg_note_uid", noteUid);
        i.putExtra("arg_ref", ref);
        i.putExtra("arg_section_type", section_type);
        startActivityForResult(i, 1234);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);

        // optionsMenu must be stored before checkSortItem runs, because that method reads it.
        // Passing null marks newest-first as the default sort.
        optionsMenu = menu;
        checkSortItem(null);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each sort entry stores its comparator on the adapter, sorts the adapter's notes list in
        // place, redraws the list and moves the check icon to the chosen entry.
        int id = item.getItemId();

        switch (id) {

            case R.id.action_sort:
                break;

            case R.id.action_sort_date_newest:
                checkSortItem(item);
                noteAdapter.comparator = Note.byDateDesc;
                Collections.sort(noteAdapter.notes, noteAdapter.comparator);
                noteAdapter.notifyDataSetChanged();

                return true;

            case R.id.action_sort_date_oldest:
                checkSortItem(item);
                noteAdapter.comparator = Note.byDate;
                Collections.sort(noteAdapter.notes, noteAdapter.comparator);
                noteAdapter.notifyDataSetChanged();

                return true;

            case R.id.action_sort_masechta:
                noteAdapter.comparator = Note.byBook;
                Collections.sort(noteAdapter.notes, noteAdapter.comparator);
                noteAdapter.notifyDataSetChanged();
                checkSortItem(item);

                return true;

            case R.id.action_sort_commentary:
                noteAdapter.comparator = Note.bySection;
                Collections.sort(noteAdapter.notes, noteAdapter.comparator);
                noteAdapter.notifyDataSetChanged();
                checkSortItem(item);

                return true;

            default:
                return false;
        }

        // Only action_sort reaches this point; it is reported as handled and nothing else is done.
        return true;
    }

    /**
     * Requires optionsMenu, so it must run after onCreateOptionsMenu. With null, it only puts the
     * check icon on the newest-first entry. Otherwise it walks sortItemIds: the matching entry
     * gets the check icon and the rest get the transparent one. For example, choosing oldest-first
     * checks index 1 and clears indexes 0, 2 and 3.
     */
    public final void checkSortItem(MenuItem item) {

        if (item == null) {
            optionsMenu.findItem(R.id.action_sort_date_newest).setIcon(getDrawable(R.drawable.ic_baseline_check_24));
            return;
        }

        for (int i = 0; i < sortItemIds.length; i++) {

            if (sortItemIds[i] == item.getItemId()) {
                item.setIcon(getDrawable(R.drawable.ic_baseline_check_24));
            } else {
                optionsMenu.findItem(sortItemIds[i]).setIcon(getDrawable(R.drawable.ic_baseline_check_24_transparent));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current visibility, so on each resume it shows the
        // keyboard if hidden and hides it if shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

    }
}
