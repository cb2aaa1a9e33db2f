package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment, over the framework's fragments: the framework's
 * callbacks are handed on to the library's short-named ones.
 */
public class Fragment extends android.app.Fragment {

    /** The arguments. */
    public Bundle g_2;

    /** Sets the arguments. */
    public void W(Bundle arguments) {
        setArguments(arguments);
    }

    /** Attached to its context. */
    public void B(Context context) {
    }

    /** Created; the arguments are in g_2. */
    public void C(Bundle savedInstanceState) {
    }

    /** Creates the view. */
    public View E(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** The view is created. */
    public void N(View view, Bundle savedInstanceState) {
    }

    /** Fills the options menu. */
    public void D(Menu menu, MenuInflater inflater) {
    }

    /** An options item is selected; true when handled. */
    public boolean J(MenuItem item) {
        return false;
    }

    public Context m() {
        return getContext();
    }

    public Activity i() {
        return getActivity();
    }

    public Resources r() {
        return getResources();
    }

    public String u(int resId) {
        return getString(resId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        B(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        g_2 = getArguments();
        C(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return E(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        N(view, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        D(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return J(item);
    }
}
