package b.g.e;

import android.content.Context;

/** Stand-in for the support library's ContextCompat (short name b.g.e.a). */
public class a_2 {

    /** The colour of the resource. */
    public static int b(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
