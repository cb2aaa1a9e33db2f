package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

/** Stand-in for the network library's entry point. */
public class Volley {

    /** A new request queue. */
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
