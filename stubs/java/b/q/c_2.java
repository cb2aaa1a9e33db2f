package b.q;

/** Stand-in for the persistence library's insertion adapter (short name b.q.c). */
public abstract class c_2<T> extends SharedStatement<T> {

    public c_2(i database) {
        super(database);
    }
}
