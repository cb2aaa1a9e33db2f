package b.m;

import android.app.Application;

/** Stand-in for the lifecycle library's AndroidViewModel (short name b.m.a): a view model built with the Application. */
public class a_2 extends x {

    public a_2(Application application) {
    }
}
