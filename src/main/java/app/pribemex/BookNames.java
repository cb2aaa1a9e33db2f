/*
 * Publishes a static array of book name strings, which holds a single entry.
 */
package app.pribemex;

public class BookNames {

    public static final String[] names = {
        "Daf Yomi"
    };

}
