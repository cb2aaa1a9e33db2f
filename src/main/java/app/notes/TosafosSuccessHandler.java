/*
 * Receives the Tosafos answer, stores it on the dialog and then tells the dialog the source has
 * loaded for the query it was created with.
 */
package app.notes;

import com.android.volley.Response;

/**
 * The last of the three texts is in: keeps the Tosafos answer and shows the source.
 */
public class TosafosSuccessHandler implements Response.Listener<String> {
    public final SourcePickerDialog dialog;
    public final String query;

    public TosafosSuccessHandler(SourcePickerDialog dialog, String query) {
        this.dialog = dialog;
        this.query = query;
    }

    @Override
    public void onResponse(String response) {
        // Stored before the next call, so anything handleSourceLoaded reads from the dialog
        // already includes the Tosafos text.
        dialog.tosafosJson = response;
        dialog.handleSourceLoaded(query);
    }
}
