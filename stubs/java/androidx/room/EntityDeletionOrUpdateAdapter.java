package androidx.room;

/** Stand-in for the persistence library's deletion/update adapter. */
public abstract class EntityDeletionOrUpdateAdapter<T> extends SharedSQLiteStatement<T> {

    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        super(database);
    }
}
