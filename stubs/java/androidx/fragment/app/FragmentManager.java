package androidx.fragment.app;

/** Stand-in for the support library's fragment manager, over the framework's. */
public class FragmentManager {

    public final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }
}
