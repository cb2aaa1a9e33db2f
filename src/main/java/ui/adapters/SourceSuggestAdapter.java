/*
 * Supplies autocomplete suggestions for source names. The filter, created once by getFilter, runs
 * getSourceSuggestions on Filter's worker thread; that method blocks on a Volley request to
 * Sefaria's name API and keeps completion keys that match a known source of type "ref".
 * publishResults then swaps the suggestion list on the UI thread and notifies the view.
 */
package ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import app.notes.main.sources.ExcludedSources;
import app.notes.main.sources.KnownSources;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SourceSuggestAdapter extends ArrayAdapter {
    public SuggestFilter filter;
    /**
     * getItem and getCount read this list; it is replaced as a whole, never modified in place.
     */
    public ArrayList<String> suggestions = new ArrayList<>();
    public Context context;
    public SourceSuggestAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
    }

    @Override
    public Object getItem(int i) {
        return suggestions.get(i);
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is made lazily on first request and the same instance is reused afterwards.
        if(filter == null){
            filter = new SuggestFilter();
        }
        return filter;
    }

    public class SuggestFilter extends Filter{

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            // A null constraint leaves values null and count 0, so publishResults keeps the old
            // list but invalidates the view.
            if(charSequence != null){
                ArrayList<String> found = getSourceSuggestions(charSequence.toString());
                results.values = found;
                results.count = found.size();
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The list is replaced here, on the UI thread that reads it.
            if(filterResults != null && filterResults.values != null){
                suggestions = (ArrayList<String>) filterResults.values;
            }
            // A non-empty result refreshes the view; an empty one invalidates it.
            if(filterResults != null && filterResults.count > 0){
                notifyDataSetChanged();
            }else{
                notifyDataSetInvalidated();
            }
        }
    }



    private ArrayList<String> getSourceSuggestions(String input) {
        ArrayList<String> suggestionList = new ArrayList<>();

        // A new request queue is created for each lookup.
        RequestQueue queue = Volley.newRequestQueue(context);
        // The input is percent-encoded into the path, e.g. "Bava Kamma" becomes "Bava%20Kamma".
        String url = "https://sefaria.org/api/name/" + Uri.encode(input);

        JSONObject jsonResponse;
        JSONArray objArr;

        RequestFuture<JSONObject> future = new RequestFuture<>();
        // The future acts as both success and error listener, so a failed request surfaces from
        // get as an ExecutionException.
        JsonObjectRequest request = new JsonObjectRequest(url, new JSONObject(), future, future);

        queue.add(request);

        try {
            // get waits with no timeout, which is why this call must stay off the UI thread.
            jsonResponse = future.get();

            // The value is discarded, but a response without "completions" throws JSONException
            // and yields an empty list.
            jsonResponse.getJSONArray("completions");
            objArr = jsonResponse.getJSONArray("completion_objects");

            boolean excluded = false;
            // If the input contains any excluded name, ignoring case, no suggestions are returned
            // at all.
            for (String s : ExcludedSources.names) {
                if (input.toLowerCase().contains(s.toLowerCase())) {
                    excluded = true;
                    break;
                }
            }

            if (!excluded) {
                //doesn't contain any of the excluded sources
                for (int i = 0; i < objArr.length(); i++) {
                    JSONObject obj = objArr.getJSONObject(i);
                    String key = obj.getString("key");
                    String type = obj.getString("type");
                    if (!isKnownReference(key, type)) {
                        continue;
                    }
                    // is_ref is read from the top-level response, so it is the same for every
                    // element; keys are added only when it is false, and a missing is_ref throws.
                    if(jsonResponse.get("is_ref").equals(false)) {
                        suggestionList.add(key);
                    }
                }
            }




        } catch (InterruptedException | ExecutionException | JSONException e) {
        }
        // Any caught failure returns whatever was collected before it, which may be an empty or
        // partial list.
        return suggestionList;
    }

    /**
     * True only when the title equals a known source name ignoring case and the type is exactly
     * "ref"; e.g. if "Berakhot" were listed, ("berakhot", "ref") would match but ("berakhot",
     * "book") would not.
     */
    public final boolean isKnownReference(String title, String obj_type) {
        boolean knownRef = false;
        for(int i = 0; i < KnownSources.names.length; i++){
            if(title.toLowerCase().equals(KnownSources.names[i].toLowerCase())){
                if (obj_type.equals("ref")){
                    knownRef = true;
                    break;
                }
            }
        }
        return knownRef;
    }

}
