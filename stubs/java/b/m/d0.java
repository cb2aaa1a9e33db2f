package b.m;

import java.util.HashMap;

/** Stand-in for the lifecycle library's view-model store (short name b.m.d0): models by key. */
public class d0 {

    public final HashMap<String, x> a = new HashMap<>();
}
