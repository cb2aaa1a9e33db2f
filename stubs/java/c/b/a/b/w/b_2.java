package c.b.a.b.w;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the material library's alert dialog builder (short name c.b.a.b.w.b), over the
 * framework's AlertDialog.
 */
public class b_2 {

    /** The dialog's texts: f the title, h the message. */
    public static class Params {
        public CharSequence f;
        public CharSequence h;
    }

    public final Params a = new Params();

    private final AlertDialog.Builder builder;

    public b_2(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** The positive button. */
    public void c(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    /** Builds the dialog and shows it. */
    public void b() {
        builder.setTitle(a.f).setMessage(a.h).show();
    }
}
