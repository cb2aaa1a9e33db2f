package com.google.android.material.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the material library's alert dialog builder, over the
 * framework's AlertDialog.
 */
public class MaterialAlertDialogBuilder {

    /** The dialog's texts. */
    public static class AlertParams {
        public CharSequence mTitle;
        public CharSequence mMessage;
    }

    public final AlertParams P = new AlertParams();

    private final AlertDialog.Builder builder;

    public MaterialAlertDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** The positive button. */
    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    /** Builds the dialog and shows it. */
    public void show() {
        builder.setTitle(P.mTitle).setMessage(P.mMessage).show();
    }
}
