package androidx.room;

/** Stand-in for the persistence library's insertion adapter. */
public abstract class EntityInsertionAdapter<T> extends SharedSQLiteStatement<T> {

    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }
}
