package com.android.volley;

/** Stand-in for the network library's Response: its listeners. */
public final class Response {

    /** Gets the answer. */
    public interface Listener<T> {

        void onResponse(T response);
    }

    /** Gets the failure. */
    public interface ErrorListener {

        void onErrorResponse(Exception error);
    }
}
