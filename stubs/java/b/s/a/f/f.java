package b.s.a.f;

import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

/** Stand-in for the persistence library's compiled statement (short name b.s.a.f.f). */
public class f {

    /** For binding. */
    public final SQLiteProgram b;
    public final SQLiteStatement c;

    public f(SQLiteStatement statement) {
        b = statement;
        c = statement;
    }

    /** Runs an UPDATE or DELETE; the number of rows changed. */
    public int a() {
        return c.executeUpdateDelete();
    }
}
