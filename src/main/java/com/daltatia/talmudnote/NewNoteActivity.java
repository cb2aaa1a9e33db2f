package com.daltatia.talmudnote;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.notes.NoteEditorFragment;
import app.notes.SourcePickerDialog;

import b.b.k.h;
import b.j.d.q;
import b.j.d.y;

public class NewNoteActivity extends h implements SourcePickerDialog.StartNoteListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_note);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        v(mToolbar);

        // Only on first creation. On recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null) {

            // Extras arrive only from onNoteClicked, so their presence means edit mode. newNote
            // sends none.
            if (getIntent().getExtras() != null) {

                Bundle extras = getIntent().getExtras();
                String title = extras.getString("arg_title");
                String sourceText = extras.getString("arg_source_text");
                String note = extras.getString("arg_note");
                boolean isEdit = extras.getBoolean("arg_is_edit");
                // getInt gives 0 if the uid extra is missing.
                int noteUid = extras.getInt("arg_note_uid");
                String ref = extras.getString("arg_ref");
                int sectionType = extras.getInt("arg_section_type");

                NoteEditorFragment editorFragment = NoteEditorFragment.newInstance(title, sourceText, note, ref, sectionType, isEdit, noteUid);
                q fragmentManager = n();
                y transaction = new b.j.d.a_2(fragmentManager);
                // op 1 adds the fragment
                transaction.d(R.id.fragment_container, editorFragment, "edit_note_fragment", 1);
                // One fragment is committed per path: the editor when editing, the source picker
                // for a new note.
                transaction.c();

                setTitle(R.string.edit_note_title);

                b.b.k.a_2 bar = s();

                if (bar != null) {
                    bar.m(true);
                    bar.o(true);
                }

            } else {

                setTitle(R.string.new_note_title);

                q fragmentManager = n();
                y transaction = new b.j.d.a_2(fragmentManager);
                transaction.d(R.id.fragment_container, new SourcePickerDialog(), "new_note_dialog", 1);
                transaction.c();

                b.b.k.a_2 bar = s();

                if (bar != null) {
                    bar.m(true);
                    bar.o(true);
                    // A close icon marks that going back here discards the new note.
                    bar.n(R.drawable.ic_baseline_close_24);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Canceled, so MainActivity's RESULT_OK check skips the result.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from the source picker. It swaps in an empty editor for a new note: isEdit is false
     * and uid is -1.
     */
    @Override
    public void startNote(String daf, String book, String section, int sectionType) {

        q fragmentManager = n();
        y transaction = new b.j.d.a_2(fragmentManager);
        // op 2 replaces the current fragment; 4097 is the fragment-open transition
        transaction.d(R.id.fragment_container, NoteEditorFragment.newInstance(daf, book, "", section, sectionType, false, -1), null, 2);
        transaction.f = 4097;
        transaction.c();
    }

}
