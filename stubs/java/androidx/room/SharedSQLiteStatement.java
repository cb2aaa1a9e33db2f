package androidx.room;

import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the persistence library's shared statement, the base of its insert and
 * delete/update adapters: one compiled statement that one thread at a time
 * may use; others get a statement of their own.
 */
public abstract class SharedSQLiteStatement<T> {

    /** Set while the shared statement is in use. */
    public final AtomicBoolean mLock = new AtomicBoolean(false);

    /** The shared statement, compiled on first use. */
    public volatile FrameworkSQLiteStatement mStmt;

    private final RoomDatabase database;

    public SharedSQLiteStatement(RoomDatabase database) {
        this.database = database;
    }

    /** The SQL. */
    public abstract String createQuery();

    /** Binds the value. */
    public abstract void bind(FrameworkSQLiteStatement stmt, T value);

    /** The shared statement when it is free, else a new one. */
    public FrameworkSQLiteStatement acquire() {
        if (mLock.compareAndSet(false, true)) {
            if (mStmt == null) {
                mStmt = new FrameworkSQLiteStatement(database.compileStatement(createQuery()));
            }
            return mStmt;
        }
        return new FrameworkSQLiteStatement(database.compileStatement(createQuery()));
    }

    /** Releases the statement. */
    public void release(FrameworkSQLiteStatement stmt) {
        if (stmt == mStmt) {
            mLock.set(false);
        }
    }
}
