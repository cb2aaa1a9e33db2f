package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteStatement;

/** Stand-in for the persistence library's compiled statement. */
public class FrameworkSQLiteStatement {

    public final SQLiteStatement mDelegate;

    public FrameworkSQLiteStatement(SQLiteStatement statement) {
        mDelegate = statement;
    }

    /** Runs an UPDATE or DELETE; the number of rows changed. */
    public int executeUpdateDelete() {
        return mDelegate.executeUpdateDelete();
    }
}
