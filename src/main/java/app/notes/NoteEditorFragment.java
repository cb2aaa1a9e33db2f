/*
 * Lets the user write a new note, or edit an old one, for a source that was already chosen.
 * newInstance packs the values into an argument bundle, and onCreate unpacks them into fields
 * under the same "arg_" keys, so the keys must stay in step. onViewCreated shows the title and
 * source, pre-fills the note text and raises the keyboard. Choosing the save item puts the note
 * into a result Intent for the host activity, then finishes that activity. An empty note is
 * refused with a dialog.
 */
package app.notes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltatia.talmudnote.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Date;

public class NoteEditorFragment extends Fragment {

    public String title, sourceText, note, ref;
    public int sectionType, noteUid;
    public TextView sourceTextView, titleView;
    public EditText noteEditText;
    public boolean editing = false;

    public static NoteEditorFragment newInstance(String title, String sourceText,
                                                 String note, String ref, int sectionType, boolean editing, int noteUid) {
        NoteEditorFragment fragment = new NoteEditorFragment();

        Bundle bundle = new Bundle();
        bundle.putString("arg_title", title);
        bundle.putString("arg_source_text", sourceText);
        bundle.putString("arg_note", note);
        bundle.putBoolean("arg_is_edit", editing);
        bundle.putInt("arg_note_uid", noteUid);
        bundle.putString("arg_ref", ref);
        bundle.putInt("arg_section_type", sectionType);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //retrieve from bundle
        Bundle arguments = this.mArguments;
        // Without arguments, the fields keep their defaults: null strings, zero ints and editing
        // false.
        if (arguments != null) {
            title = arguments.getString("arg_title");
            sourceText = arguments.getString("arg_source_text");
            note = arguments.getString("arg_note");
            editing = arguments.getBoolean("arg_is_edit");
            noteUid = arguments.getInt("arg_note_uid");
            ref = arguments.getString("arg_ref");
            sectionType = arguments.getInt("arg_section_type");
        }

        // Without this call, onCreateOptionsMenu is never invoked and no save item appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_note, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.title);
        sourceTextView = view.findViewById(R.id.sourceText);
        noteEditText = view.findViewById(R.id.noteEditText);

        titleView.setText(title);
        sourceTextView.setText(sourceText);

        //pre-populate for editing
        noteEditText.setText(note);

        //opens keyboard automatically
        noteEditText.requestFocus();
        // Focus is requested first so that showSoftInput has a focused EditText to attach the
        // keyboard to.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(noteEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //to clear the default menu items
        menu.clear();

        getActivity().getMenuInflater().inflate(R.menu.save, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Only a zero-length text is refused. A note made only of spaces still passes and is
            // saved.
            if (noteEditText.getText().toString().isEmpty()) {
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getContext());
                dialogBuilder.P.mTitle = getString(R.string.empty_note_dialog_title);
                dialogBuilder.P.mMessage = getString(R.string.empty_note_dialog_msg);
                dialogBuilder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {

                });
                dialogBuilder.show();
                // Returning false leaves the editor open with the typed text intact, so the user
                // can go on writing.
                return false;
            }

            //send the note back to the activity
            Intent data = new Intent();
            // Title and source are read back from the views, while ref, edit flag, uid and section
            // type come straight from the arguments unchanged.
            data.putExtra("extra_title", titleView.getText().toString());
            data.putExtra("extra_source", sourceTextView.getText().toString());
            data.putExtra("extra_note", noteEditText.getText().toString());
            data.putExtra("extra_ref", ref);
            // The date is the moment of saving, so an edited note gets a new date rather than
            // keeping its old one.
            data.putExtra("extra_date", new Date());
            data.putExtra("extra_is_edit", editing);
            data.putExtra("extra_note_uid", noteUid);
            data.putExtra("extra_section_type", sectionType);

            // The result has to be set before finish() for it to be delivered with the activity's
            // result.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();

            return true;
        } else {
            return false;
        }
    }
}
