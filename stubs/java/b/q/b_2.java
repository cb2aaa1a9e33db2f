package b.q;

/** Stand-in for the persistence library's deletion/update adapter (short name b.q.b). */
public abstract class b_2<T> extends SharedStatement<T> {

    public b_2(i database) {
        super(database);
    }
}
