package b.j.d;

import android.app.FragmentManager;

/** Stand-in for the support library's fragment manager (short name b.j.d.q), over the framework's. */
public class q {

    public final FragmentManager manager;

    public q(FragmentManager manager) {
        this.manager = manager;
    }
}
