package b.q;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the persistence library's pooled query (short name b.q.k): queries are kept in
 * the pool j by their capacity (h, the number of arguments) and taken again from it.
 */
public class k {

    public static final TreeMap<Integer, k> j = new TreeMap<>();

    public final int h;
    public String sql;

    private k(int capacity) {
        h = capacity;
    }

    /** A query from the pool with room for the arguments, or a new one. */
    public static k acquire(String sql, int argumentCount) {
        synchronized (j) {
            Map.Entry<Integer, k> pooled = j.ceilingEntry(argumentCount);
            k query = pooled == null ? new k(argumentCount) : j.remove(pooled.getKey());
            query.sql = sql;
            return query;
        }
    }
}
