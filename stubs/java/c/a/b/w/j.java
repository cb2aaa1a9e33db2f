package c.a.b.w;

import c.a.b.ErrorListener;
import c.a.b.ResponseListener;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for the network library's request future (short name c.a.b.w.j): both listeners of a
 * request, and get() blocks until the answer or the error has come.
 */
public class j<T> extends CompletableFuture<T> implements ResponseListener<T>, ErrorListener {

    @Override
    public void onResponse(T response) {
        complete(response);
    }

    @Override
    public void onErrorResponse(Exception error) {
        completeExceptionally(error);
    }
}
