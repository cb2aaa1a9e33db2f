/*
 * Wraps the Sefaria web API behind one process-wide object that owns the Volley request queue.
 * setInstance must run before getInstance is useful, since getInstance only returns what
 * setInstance stored. fetchJson sends a request and hands its answer on as text. The parse methods
 * then turn that text into a ref, a list of section strings or the Daf Yomi ref, and answer null
 * or an empty list when the JSON is not as expected.
 */
package app.notes;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The Sefaria web API: one instance holding one request queue, and the parsing of its answers.
 */
public class SefariaApi {

    /**
     * Null until setInstance runs; it is never reset here once set.
     */
    public static SefariaApi instance;
    public final RequestQueue queue;

    public SefariaApi(Context context) {
        // The application context keeps the queue from holding on to whichever activity happened
        // to create it.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Creates the instance on first use; later calls keep it.
     */
    public static synchronized void setInstance(Context context) {
        // The check runs inside the class lock, so two racing first calls still create only one
        // instance and one queue.
        if (instance == null) {
            instance = new SefariaApi(context);
        }
    }

    public static SefariaApi getInstance() {
        return instance;
    }

    /**
     * Gets the url. The listener receives the body as a String, on the main thread, as does the
     * error listener a failure.
     */
    public void fetchJson(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // With a null request body Volley sends a GET. The JSONObject is serialized again for the
        // listener, so the string is equivalent JSON but not necessarily the server's exact text.
        // A body that is not a JSON object reaches errorListener instead.
        queue.add(new JsonObjectRequest(url, null, response -> listener.onResponse(response.toString()), errorListener));
    }

    /**
     * The "ref" of a texts answer, or null.
     */
    public String parseRef(String json) {
        try {
            // A missing or non-string "ref" throws JSONException and falls to the null below.
            return new JSONObject(json).getString("ref");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The "he" entries in order, each commentary list flattened into its comments. Empty entries
     * are dropped unless keepEmpty. An answer that can't be read has none.
     */
    public ArrayList<String> getSections(String json, boolean keepEmpty) {
        ArrayList<String> sections = new ArrayList<>();
        try {
            // An answer without a "he" array throws here, so the result is empty rather than
            // partial.
            JSONArray he = new JSONObject(json).getJSONArray("he");
            for (int i = 0; i < he.length(); i++) {
                // optJSONArray yields null for a plain string entry. That entry is wrapped in a
                // one-element array so both shapes go through the same inner loop.
                JSONArray comments = he.optJSONArray(i);
                if (comments == null) {
                    comments = new JSONArray().put(he.getString(i));
                }
                // For {"he": ["a", "", ["b", ""], []]} the entries flatten to a, "", b, "". The
                // trailing [] adds nothing. With keepEmpty false the result is [a, b].
                for (int j = 0; j < comments.length(); j++) {
                    String section = comments.getString(j);
                    if (keepEmpty || !section.isEmpty()) {
                        sections.add(section);
                    }
                }
            }
        } catch (JSONException e) {
            // Discards anything gathered before the bad entry, so a malformed answer always yields
            // an empty list.
            sections.clear();
        }
        return sections;
    }

    /**
     * The "ref" of the calendar item titled "Daf Yomi", or null.
     */
    public String parseDafYomi(String json) {
        try {
            JSONArray items = new JSONObject(json).getJSONArray("calendar_items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // optString answers "" when "en" is absent, so an item without an English title is
                // skipped instead of ending the search.
                if ("Daf Yomi".equals(item.getJSONObject("title").optString("en"))) {
                    return item.getString("ref");
                }
            }
        } catch (JSONException e) {
            // A malformed item anywhere ends the search with null, even if a later item would
            // match.
            return null;
        }
        return null;
    }
}
