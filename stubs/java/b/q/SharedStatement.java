package b.q;

import b.s.a.f.f;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the persistence library's shared statement, the base of its insert and
 * delete/update adapters (b.q.c_2, b.q.b_2): one compiled statement that one thread at a time
 * may use; others get a statement of their own.
 */
public abstract class SharedStatement<T> {

    /** Set while the shared statement is in use. */
    public final AtomicBoolean a = new AtomicBoolean(false);

    /** The shared statement, compiled on first use. */
    public volatile f c;

    private final i database;

    public SharedStatement(i database) {
        this.database = database;
    }

    /** The SQL. */
    public abstract String b();

    /** Binds the value. */
    public abstract void d(f stmt, T value);

    /** The shared statement when it is free, else a new one. */
    public f a() {
        if (a.compareAndSet(false, true)) {
            if (c == null) {
                c = new f(database.compileStatement(b()));
            }
            return c;
        }
        return new f(database.compileStatement(b()));
    }

    /** Releases the statement. */
    public void c(f stmt) {
        if (stmt == c) {
            a.set(false);
        }
    }
}
