package androidx.lifecycle;

/** Stand-in for the lifecycle library's ViewModel. */
public abstract class ViewModel {

    /** Called when the model is cleared; nothing to release by default. */
    public void onCleared() {
    }
}
