package b.m;

/** Stand-in for the lifecycle library's ViewModel (short name b.m.x). */
public abstract class x {

    /** Called when the model is cleared; nothing to release by default. */
    public void a() {
    }
}
