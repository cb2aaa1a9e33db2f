package androidx.fragment.app;

import android.os.Bundle;

/**
 * Stand-in for the support library's Fragment, over the framework's fragments, whose callbacks
 * and accessors it keeps.
 */
public class Fragment extends android.app.Fragment {

    /** The arguments. */
    public Bundle mArguments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArguments = getArguments();
    }
}
