/*
 * Hosts the note editor in one of two modes. When launched with extras, it opens the editor on an
 * existing note. Without extras, it shows the source picker, which calls startNote through
 * StartNoteListener to swap itself for an empty editor. Fragments are added only on first
 * creation, and the home button ends the activity with RESULT_CANCELED.
 */
package com.daltatia.talmudnote;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.notes.NoteEditorFragment;
import app.notes.SourcePickerDialog;


public class NewNoteActivity extends AppCompatActivity implements SourcePickerDialog.StartNoteListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_note);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // On recreation the fragment manager restores the fragments itself, so adding them again
        // would put a second copy in the container.
        if (savedInstanceState == null) {

            // Only onNoteClicked sends extras. newNote sends none, so it lands in the else branch.
            if (getIntent().getExtras() != null) {

                Bundle extras = getIntent().getExtras();
                String title = extras.getString("arg_title");
                String sourceText = extras.getString("arg_source_text");
                String note = extras.getString("arg_note");
                boolean isEdit = extras.getBoolean("arg_is_edit");
                // Any key missing from the bundle reads as null, false or 0.
                int noteUid = extras.getInt("arg_note_uid");
                String ref = extras.getString("arg_ref");
                int sectionType = extras.getInt("arg_section_type");

                NoteEditorFragment editorFragment = NoteEditorFragment.newInstance(title, sourceText, note, ref, sectionType, isEdit, noteUid);
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The add is not put on the back stack, so pressing back leaves the activity
                // instead of removing the editor.
                FragmentTransaction transaction = new BackStackRecord(fragmentManager);
                transaction.doAddOp(R.id.fragment_container, editorFragment, "edit_note_fragment", FragmentTransaction.OP_ADD);
                transaction.commit();

                setTitle(R.string.edit_note_title);

                ActionBar bar = getSupportActionBar();

                if (bar != null) {
                    bar.setDisplayHomeAsUpEnabled(true);
                    bar.setDisplayShowHomeEnabled(true);
                }

            } else {

                setTitle(R.string.new_note_title);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = new BackStackRecord(fragmentManager);
                // The picker is added into the container like any other fragment, under the tag
                // new_note_dialog.
                transaction.doAddOp(R.id.fragment_container, new SourcePickerDialog(), "new_note_dialog", FragmentTransaction.OP_ADD);
                transaction.commit();

                ActionBar bar = getSupportActionBar();

                if (bar != null) {
                    bar.setDisplayHomeAsUpEnabled(true);
                    bar.setDisplayShowHomeEnabled(true);
                    // The close icon replaces the default up arrow on this path only.
                    bar.setHomeAsUpIndicator(R.drawable.ic_baseline_close_24);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home cancels without a result, so MainActivity's onActivityResult does nothing with it.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces whatever is in the container with an editor for a new note: daf becomes the title,
     * book the source text and section the ref, with empty note text, isEdit false and uid -1. The
     * change plays the fragment-open transition and is not added to the back stack.
     */
    @Override
    public void startNote(String daf, String book, String section, int sectionType) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = new BackStackRecord(fragmentManager);
        transaction.doAddOp(R.id.fragment_container, NoteEditorFragment.newInstance(daf, book, "", section, sectionType, false, -1), null, FragmentTransaction.OP_REPLACE);
        transaction.mTransition = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
        transaction.commit();
    }

}
