package c.a.b;

import android.os.Handler;
import android.os.Looper;

import c.a.b.w.g;
import c.a.b.w.j;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the network library's request queue (short name c.a.b.p): each request runs on a
 * network thread; its listeners are answered on the main thread, except a request future (j),
 * which is completed straight from the network thread so that a caller blocked on it is freed.
 */
public class p {

    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "network");
        thread.setDaemon(true);
        return thread;
    });

    /** Adds the request and runs it. */
    public g a(g request) {
        NETWORK.execute(() -> {
            Runnable answer;
            try {
                JSONObject response = request.perform();
                answer = () -> request.listener.onResponse(response);
            } catch (Exception e) {
                answer = () -> request.errorListener.onErrorResponse(e);
            }
            if (request.listener instanceof j) {
                answer.run();
            } else {
                new Handler(Looper.getMainLooper()).post(answer);
            }
        });
        return request;
    }
}
