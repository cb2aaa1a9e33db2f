package androidx.fragment.app;

/** Stand-in for the support library's back-stack record: a transaction of its FragmentManager. */
public class BackStackRecord extends FragmentTransaction {

    public BackStackRecord(FragmentManager fragmentManager) {
        super(fragmentManager.manager.beginTransaction());
    }
}
