package androidx.core.content;

import android.content.Context;

/** Stand-in for the support library's ContextCompat. */
public class ContextCompat {

    /** The colour of the resource. */
    public static int getColor(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
