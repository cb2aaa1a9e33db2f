package androidx.lifecycle;

import android.app.Application;

/** Stand-in for the lifecycle library's AndroidViewModel: a view model built with the Application. */
public class AndroidViewModel extends ViewModel {

    public AndroidViewModel(Application application) {
    }
}
