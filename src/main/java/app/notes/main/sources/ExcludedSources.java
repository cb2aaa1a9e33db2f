/*
 * Lists title prefixes of works that contain a tractate name but are not the tractate itself.
 */
package app.notes.main.sources;

public class ExcludedSources {

    /**
     * Other works that hold a tractate's name. An entry naming one gets no suggestions.
     */
    public static final String[] names = {
        "Mishnah", "Rashi on", "Tosafot on"
    };

}
