/*
 * Shows a list of strings as HTML-formatted rows, using the public items list that callers fill
 * directly rather than the ArrayAdapter's own storage, which getCount and getItem bypass.
 */
package ui.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daltatia.talmudnote.R;

import java.util.ArrayList;

public class HtmlListAdapter extends ArrayAdapter {
    public Context context;
    public int layoutId;
    public ArrayList<String> items = new ArrayList<>();
    public HtmlListAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
        this.layoutId = resource;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view is ignored; the layout must
        // contain R.id.textView.
        view = LayoutInflater.from(context).inflate(layoutId, null);
        TextView textView = view.findViewById(R.id.textView);
        String itemText = items.get(i);
        // Android N and later use compact HTML mode; older releases only have the single-argument
        // fromHtml.
        textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(itemText, Html.FROM_HTML_MODE_COMPACT ) : Html.fromHtml(itemText));
        return view;
    }

}
