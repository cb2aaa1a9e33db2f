package app.notes;

import c.a.b.ErrorListener;

/**
 * A failed commentary request ends like a failed text request, in the source error.
 */
public class TosafosErrorHandler implements ErrorListener {
    public final SourcePickerDialog dialog;

    public TosafosErrorHandler(SourcePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(Exception error) {
        dialog.showSourceError();
    }
}
