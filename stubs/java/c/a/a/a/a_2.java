package c.a.a.a;

/** Stand-in for the compiler's string-concatenation helper (short name c.a.a.a.a). */
public class a_2 {

    /** The two strings joined. */
    public static String c(String first, String second) {
        return first + second;
    }
}
