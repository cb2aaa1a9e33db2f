package androidx.room.util;

import android.database.Cursor;

/** Stand-in for the persistence library's cursor helper. */
public class CursorUtil {

    /** The index of the column, or IllegalArgumentException when there is none. */
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return cursor.getColumnIndexOrThrow(name);
    }
}
