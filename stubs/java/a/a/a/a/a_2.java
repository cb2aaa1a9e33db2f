package a.a.a.a;

import android.content.Context;

import c.a.b.p;

/**
 * Stand-in for the network library's new request queue (short name a.a.a.a.a).
 */
public class a_2 {

    /** A new request queue. */
    public static p W(Context context) {
        return new p();
    }
}
