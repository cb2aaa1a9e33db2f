package c.a.b;

/** Stand-in for the network library's error listener. */
public interface ErrorListener {

    void onErrorResponse(Exception error);
}
