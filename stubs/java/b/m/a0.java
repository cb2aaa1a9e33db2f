package b.m;

/** Stand-in for the lifecycle library's keyed view-model factory (short name b.m.a0). */
public abstract class a0 implements z {

    public abstract <T extends x> T c(String key, Class<T> modelClass);
}
