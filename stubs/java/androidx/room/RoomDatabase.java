package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.CancellationSignal;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the persistence library's database base class, over
 * android.database.sqlite: transactions, queries, and live queries that load again after each
 * successful write transaction.
 */
public abstract class RoomDatabase {

    /** Told when the database file is created. */
    public abstract static class Callback {

        public void onCreate(SQLiteDatabase db) {
        }
    }

    private SQLiteOpenHelper helper;
    private final ThreadLocal<Boolean> transactionSuccessful = new ThreadLocal<>();
    private final List<Runnable> liveQueries = new CopyOnWriteArrayList<>();
    private final ExecutorService queryExecutor = Executors.newSingleThreadExecutor();

    /** Opens the named database file in the app's storage, creating the tables when it is new. */
    public void open(Context context, String name, final Callback callback) {
        helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createAllTables(db);
                callback.onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    protected abstract void createAllTables(SQLiteDatabase db);

    private SQLiteDatabase database() {
        return helper.getWritableDatabase();
    }

    /** Refuses the main thread. */
    public void assertNotMainThread() {
        if (Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since"
                    + " it may potentially lock the UI for a long period of time.");
        }
    }

    /** Begins a transaction. */
    public void beginTransaction() {
        database().beginTransaction();
    }

    /** Marks the transaction successful. */
    public void setTransactionSuccessful() {
        database().setTransactionSuccessful();
        transactionSuccessful.set(true);
    }

    /** Ends the transaction; after a successful one the live queries load again. */
    public void endTransaction() {
        boolean successful = Boolean.TRUE.equals(transactionSuccessful.get());
        transactionSuccessful.remove();
        database().endTransaction();
        if (successful) {
            for (Runnable liveQuery : liveQueries) {
                liveQuery.run();
            }
        }
    }

    /** Runs the query. */
    public Cursor query(RoomSQLiteQuery query, CancellationSignal signal) {
        return database().rawQuery(query.sql, null, signal);
    }

    SQLiteStatement compileStatement(String sql) {
        return database().compileStatement(sql);
    }

    /** A LiveData of the query's result, loaded off the main thread now and after each write. */
    public <T> LiveData<T> createLiveData(Callable<T> query) {
        LiveQuery<T> liveData = new LiveQuery<>(query);
        liveQueries.add(liveData);
        liveData.run();
        return liveData;
    }

    private class LiveQuery<T> extends LiveData<T> implements Runnable {

        private final Callable<T> query;

        LiveQuery(Callable<T> query) {
            this.query = query;
        }

        @Override
        public void run() {
            queryExecutor.execute(() -> {
                try {
                    postValue(query.call());
                } catch (Exception e) {
                    throw new IllegalStateException("Query failed", e);
                }
            });
        }
    }
}
