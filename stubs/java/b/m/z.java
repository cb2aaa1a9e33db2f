package b.m;

/** Stand-in for the lifecycle library's view-model factory (short name b.m.z). */
public interface z {

    <T extends x> T a(Class<T> modelClass);
}
