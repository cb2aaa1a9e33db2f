package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the network library's request queue: each request runs on a
 * network thread; its listeners are answered on the main thread, except a request future,
 * which is completed straight from the network thread so that a caller blocked on it is freed.
 */
public class RequestQueue {

    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "network");
        thread.setDaemon(true);
        return thread;
    });

    /** Adds the request and runs it. */
    public JsonObjectRequest add(JsonObjectRequest request) {
        NETWORK.execute(() -> {
            Runnable answer;
            try {
                JSONObject response = request.perform();
                answer = () -> request.listener.onResponse(response);
            } catch (Exception e) {
                answer = () -> request.errorListener.onErrorResponse(e);
            }
            if (request.listener instanceof RequestFuture) {
                answer.run();
            } else {
                new Handler(Looper.getMainLooper()).post(answer);
            }
        });
        return request;
    }
}
