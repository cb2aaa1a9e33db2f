package androidx.lifecycle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the lifecycle library's LiveData: holds the latest value and hands it to its
 * observers on the main thread, for as long as their activity is not destroyed.
 */
public abstract class LiveData<T> {

    private final Map<Observer<T>, Activity> observers = new LinkedHashMap<>();
    private T value;
    private boolean hasValue;

    /** Observes for the owner's lifetime; a value already held is handed on at once. */
    public void observe(Activity owner, Observer<T> observer) {
        observers.put(observer, owner);
        if (hasValue) {
            observer.onChanged(value);
        }
    }

    /** Sets the value from any thread; observers get it on the main thread. */
    protected void postValue(T newValue) {
        new Handler(Looper.getMainLooper()).post(() -> {
            value = newValue;
            hasValue = true;
            Iterator<Map.Entry<Observer<T>, Activity>> entries = observers.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Observer<T>, Activity> entry = entries.next();
                if (entry.getValue().isDestroyed()) {
                    entries.remove();
                } else {
                    entry.getKey().onChanged(newValue);
                }
            }
        });
    }
}
