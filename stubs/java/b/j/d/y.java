package b.j.d;

import android.app.FragmentTransaction;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the support library's fragment transaction (short name b.j.d.y), over the
 * framework's FragmentTransaction.
 */
public abstract class y {

    /** The transition, such as 4097 (fragment open). */
    public int f;

    private final FragmentTransaction transaction;

    protected y(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds (op 1) or replaces with (op 2) the fragment in the container. */
    public void d(int containerId, Fragment fragment, String tag, int op) {
        switch (op) {
            case 1:
                transaction.add(containerId, fragment, tag);
                break;
            case 2:
                transaction.replace(containerId, fragment, tag);
                break;
            default:
                throw new IllegalArgumentException("Unknown op " + op);
        }
    }

    /** Commits. */
    public int c() {
        transaction.setTransition(f);
        return transaction.commit();
    }
}
