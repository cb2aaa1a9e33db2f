/*
 * Removes the <strong> and <big> tags, opening and closing, from the text of an
 * AutoCompleteTextView each time it changes. The dialog argument is accepted but not stored.
 */
package app.notes;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

public class StripHtmlWatcher implements TextWatcher {
    public final AutoCompleteTextView textView;

    public StripHtmlWatcher(SourcePickerDialog sourcePickerDialog, AutoCompleteTextView textView) {
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Strips only when an opening tag is present, so a string with only closing tags is left
        // as is. setText fires this method again, but the cleaned text has no tags, so the second
        // call stops. For example, "<strong>2a</strong>" becomes "2a".
        if (String.valueOf(s).contains("<strong>") || String.valueOf(s).contains("<big>")) {
            textView.setText(String.valueOf(s)
                    .replaceAll("<strong>", "")
                    .replaceAll("</strong>", "")
                    .replaceAll("<big>", "")
                    .replaceAll("</big>", ""));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
