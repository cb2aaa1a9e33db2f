package b.j.d;

/** Stand-in for the support library's back-stack record (short name b.j.d.a): a transaction of q. */
public class a_2 extends y {

    public a_2(q fragmentManager) {
        super(fragmentManager.manager.beginTransaction());
    }
}
