package b.b.k;

import android.app.ActionBar;

/**
 * Stand-in for the support library's action bar (short name b.b.k.a), over the framework's
 * ActionBar.
 */
public class a_2 {

    private final ActionBar bar;

    public a_2(ActionBar bar) {
        this.bar = bar;
    }

    /** Shows home as an up button. */
    public void m(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** Shows the home button. */
    public void o(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }

    /** The icon of the up button. */
    public void n(int resId) {
        bar.setHomeAsUpIndicator(resId);
    }
}
