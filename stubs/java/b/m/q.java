package b.m;

/** Stand-in for the lifecycle library's Observer (short name b.m.q). */
public interface q<T> {

    void a(T value);
}
