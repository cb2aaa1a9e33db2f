package a.a.a.a;

import android.content.Context;
import android.database.Cursor;

import c.a.b.p;

/**
 * Stand-in for two library helpers that the build merged under one short name (a.a.a.a.a): the
 * persistence library's column lookup and the network library's new request queue.
 */
public class a_2 {

    /** The index of the column, or IllegalArgumentException when there is none. */
    public static int A(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }

    /** A new request queue. */
    public static p W(Context context) {
        return new p();
    }
}
