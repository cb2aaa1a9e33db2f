package b.m;

/** Stand-in for the lifecycle library's factory told when a stored view model is asked for again (short name b.m.c0). */
public abstract class c0 implements z {

    public abstract void b(x viewModel);
}
