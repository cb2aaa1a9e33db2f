/*
 * Holds one saved note, including its text, title, quoted source, reference, section type and
 * date, and offers four comparators for sorting note lists by book, by section type, or by date in
 * either direction.
 */
package app.notes;

import data.books.DafYomiTitles;

import java.util.Comparator;
import java.util.Date;

public class Note {
    public int uid;
    public String note;
    public String title;
    public String sourceText;
    public String ref;
    public Date date;
    public int sectionType;

    public Note(String note, String title, String sourceText, String ref, int sectionType, Date date) {
        this.note = note;
        this.title = title;
        this.sourceText = sourceText;
        this.ref = ref;
        this.date = date;
        this.sectionType = sectionType;
    }

    /**
     * Finds, for each note, the index of the last entry in DafYomiTitles that its ref contains,
     * ignoring case, and orders by that index. A ref matching no title keeps -1 and so sorts
     * before every matched one. If titles 2 and 5 both occur in a ref, the index used is 5.
     */
    public static Comparator<Note> byBook = (n1, n2) -> {
        int i1 = -1;
        int i2 = -1;

        for (int i = 0; i < DafYomiTitles.titles.length; i++) {
            String title = DafYomiTitles.titles[i];

            if (n1.ref.toLowerCase().contains(title.toLowerCase())) {
                i1 = i;
            }
            if (n2.ref.toLowerCase().contains(title.toLowerCase())) {
                i2 = i;
            }
        }

        return Integer.compare(i1, i2);
    };

    public static Comparator<Note> bySection = (n1, n2) -> Integer.compare(n1.sectionType, n2.sectionType);

    public static Comparator<Note> byDate = (n1, n2) -> n1.date.compareTo(n2.date);

    /**
     * Reverses ascending date order by flipping the sign. This relies on Date.compareTo returning
     * exactly -1, 0 or 1.
     */
    public static Comparator<Note> byDateDesc = (n1, n2) -> {
        int compare = n1.date.compareTo(n2.date);

        if (compare == 1) {
            return -1;
        } else if (compare == 0) {
            return 0;
        } else {
            return 1;
        }
    };
}
