package c.a.b;

/** Stand-in for the network library's response listener. */
public interface ResponseListener<T> {

    void onResponse(T response);
}
