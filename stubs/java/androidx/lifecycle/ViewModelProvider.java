package androidx.lifecycle;

/** Stand-in for the lifecycle library's ViewModelProvider: its view-model factories. */
public class ViewModelProvider {

    /** Builds view models. */
    public interface Factory {

        <T extends ViewModel> T create(Class<T> modelClass);
    }

    /** A factory that is also given the model's key. */
    public abstract static class KeyedFactory implements Factory {

        public abstract <T extends ViewModel> T create(String key, Class<T> modelClass);
    }

    /** A factory told when a stored view model is asked for again. */
    public abstract static class OnRequeryFactory implements Factory {

        public abstract void onRequery(ViewModel viewModel);
    }
}
