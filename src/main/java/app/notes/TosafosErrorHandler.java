/*
 * Turns any failed request it is attached to into the picker's source error, so the user sees one
 * message whichever text failed. It keeps the dialog it reports to and ignores the error's
 * details.
 */
package app.notes;

import com.android.volley.Response;

/**
 * A failed commentary request ends like a failed text request, in the source error.
 */
public class TosafosErrorHandler implements Response.ErrorListener {
    public final SourcePickerDialog dialog;

    public TosafosErrorHandler(SourcePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(Exception error) {
        // The error object is not inspected; every failure shows the same message.
        dialog.showSourceError();
    }
}
