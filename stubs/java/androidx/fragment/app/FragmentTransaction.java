package androidx.fragment.app;

/**
 * Stand-in for the support library's fragment transaction, over the
 * framework's FragmentTransaction.
 */
public abstract class FragmentTransaction {

    public static final int OP_ADD = 1;
    public static final int OP_REPLACE = 2;
    public static final int TRANSIT_FRAGMENT_OPEN = android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN;

    /** The transition, such as TRANSIT_FRAGMENT_OPEN. */
    public int mTransition;

    private final android.app.FragmentTransaction transaction;

    protected FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Adds (OP_ADD) or replaces with (OP_REPLACE) the fragment in the container. */
    public void doAddOp(int containerId, Fragment fragment, String tag, int op) {
        switch (op) {
            case OP_ADD:
                transaction.add(containerId, fragment, tag);
                break;
            case OP_REPLACE:
                transaction.replace(containerId, fragment, tag);
                break;
            default:
                throw new IllegalArgumentException("Unknown op " + op);
        }
    }

    /** Commits. */
    public int commit() {
        transaction.setTransition(mTransition);
        return transaction.commit();
    }
}
