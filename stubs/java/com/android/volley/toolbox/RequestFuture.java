package com.android.volley.toolbox;

import com.android.volley.Response;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for the network library's request future: both listeners of a
 * request, and get() blocks until the answer or the error has come.
 */
public class RequestFuture<T> extends CompletableFuture<T> implements Response.Listener<T>, Response.ErrorListener {

    @Override
    public void onResponse(T response) {
        complete(response);
    }

    @Override
    public void onErrorResponse(Exception error) {
        completeExceptionally(error);
    }
}
