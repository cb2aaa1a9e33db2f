package androidx.lifecycle;

/** Stand-in for the lifecycle library's Observer. */
public interface Observer<T> {

    void onChanged(T value);
}
