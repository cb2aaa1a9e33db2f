/*
 * Reports a failed Rashi request exactly as TosafosErrorHandler does, by showing the dialog's
 * source error.
 */
package app.notes;

/**
 * A failed Rashi request ends, as a failed Tosafos request does, in the source error.
 */
public class RashiErrorHandler extends TosafosErrorHandler {

    public RashiErrorHandler(SourcePickerDialog dialog) {
        super(dialog);
    }
}
