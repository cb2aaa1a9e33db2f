package b.b.k;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;

import androidx.appcompat.widget.Toolbar;

import b.j.d.q;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

/**
 * Stand-in for the activity base class of the support library (short name b.b.k.h), over the
 * framework's Activity: a Toolbar as the action bar, the fragment manager and the view-model store.
 */
public class h extends Activity {

    private ViewModelStore viewModelStore;

    /** Makes the toolbar this activity's action bar. */
    public void v(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar, or null when there is none. */
    public a_2 s() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a_2(bar);
    }

    public q n() {
        return new q(getFragmentManager());
    }

    /** The view-model store, kept across recreation. */
    public ViewModelStore h() {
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
    public ViewModelProvider.Factory k() {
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
