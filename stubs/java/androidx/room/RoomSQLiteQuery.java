package androidx.room;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the persistence library's pooled query: queries are kept in the pool by their
 * capacity (the number of arguments) and taken again from it; the pool is trimmed to
 * DESIRED_POOL_SIZE when it grows past POOL_LIMIT.
 */
public class RoomSQLiteQuery {

    public static final int POOL_LIMIT = 15;
    public static final int DESIRED_POOL_SIZE = 10;
    public static final TreeMap<Integer, RoomSQLiteQuery> sQueryPool = new TreeMap<>();

    public final int mCapacity;
    public String sql;

    private RoomSQLiteQuery(int capacity) {
        mCapacity = capacity;
    }

    /** A query from the pool with room for the arguments, or a new one. */
    public static RoomSQLiteQuery acquire(String sql, int argumentCount) {
        synchronized (sQueryPool) {
            Map.Entry<Integer, RoomSQLiteQuery> pooled = sQueryPool.ceilingEntry(argumentCount);
            RoomSQLiteQuery query = pooled == null ? new RoomSQLiteQuery(argumentCount) : sQueryPool.remove(pooled.getKey());
            query.sql = sql;
            return query;
        }
    }
}
