package androidx.appcompat.app;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

/**
 * Stand-in for the activity base class of the support library, over the
 * framework's Activity: a Toolbar as the action bar, the fragment manager and the view-model store.
 */
public class AppCompatActivity extends Activity {

    private ViewModelStore viewModelStore;

    /** Makes the toolbar this activity's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar, or null when there is none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    /** The view-model store, kept across recreation. */
    public ViewModelStore getViewModelStore() {
        if (viewModelStore == null) {
            viewModelStore = (ViewModelStore) getLastNonConfigurationInstance();
            if (viewModelStore == null) {
                viewModelStore = new ViewModelStore();
            }
        }
        return viewModelStore;
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return viewModelStore;
    }

    /** The default factory: builds a view model through its (Application) constructor. */
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                try {
                    return modelClass.getConstructor(Application.class).newInstance(getApplication());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
            }
        };
    }
}
