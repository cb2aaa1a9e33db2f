/*
 * Checks MainActivity's note list in Robolectric. The tests cover the empty start, row formatting,
 * cancel and edit results, the four sort orders with their check icons, multi-select delete and
 * the by-book comparator. Most tests save notes through AppHarness and read the list back as
 * texts. Row and icon checks inflate views from noteAdapter and read their drawables' resource
 * ids.
 */
package com.daltatia.talmudnote;

import static com.daltatia.talmudnote.AppHarness.save;
import static com.daltatia.talmudnote.AppHarness.startMain;
import static com.daltatia.talmudnote.AppHarness.texts;
import static com.daltatia.talmudnote.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.notes.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NoteListTest {

    /**
     * Three fixed dates in ascending order, so newest-first and oldest-first orders are known in
     * advance.
     */
    private static final Date DAY_1 = new Date(1577836800000L); // 2020-01-01
    private static final Date DAY_2 = new Date(1609459200000L); // 2021-01-01
    private static final Date DAY_3 = new Date(1640995200000L); // 2022-01-01

    private static int iconOf(Drawable drawable) {
        // Robolectric records which drawable resource a Drawable was created from, so icons are
        // compared by resource id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Saves three notes; newest first they are C, B, A. */
    private static MainActivity mainWithThreeNotes() {
        MainActivity main = startMain();
        // A gets section type 1 and the oldest date, B gets type 2 and C gets type 0. These values
        // fix the expected orders in the sort test.
        save(main, "Niddah 3a", "", "A", "Niddah 3a", 1, DAY_1);
        save(main, "Berakhot 2a", "", "B", "Berakhot 2a", 2, DAY_2);
        save(main, "Shabbat 5b", "", "C", "Shabbat 5b", 0, DAY_3);
        return main;
    }

    @Test
    public void startShowsToolbarAndEmptyState() {
        MainActivity main = startMain();

        assertNotNull(main.getActionBar());
        assertEquals(main.getString(R.string.app_name), main.getActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals(0, main.noteAdapter.getCount());
    }

    @Test
    public void rowShowsTitleWithCommentaryDateAndText() {
        MainActivity main = startMain();
        Date today = new Date();
        // Sets notes on the adapter directly, without the database, to test only row formatting.
        main.noteAdapter.setNotes(new ArrayList<>(Arrays.asList(
                new Note("first text", "berakhot 2a", "", "Berakhot 2a", 0, today),
                new Note("second text", "Berakhot 2a", "", "Berakhot 2a", 1, DAY_2),
                new Note("third text", "Berakhot 2a", "", "Berakhot 2a", 2, DAY_1))));
        ListView list = main.findViewById(R.id.noteList);
        String separator = "  " + main.getString(R.string.section_type_separator) + "  ";

        View row = main.noteAdapter.getView(0, null, list);
        // The stored title "berakhot 2a" is shown with its first letter capitalized. With section
        // type 0, nothing is appended.
        assertEquals("Berakhot 2a", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(main.getString(R.string.today), ((TextView) row.findViewById(R.id.date)).getText().toString());
        // The note text is shown with its first letter capitalized.
        assertEquals("First text", ((TextView) row.findViewById(R.id.note)).getText().toString());

        row = main.noteAdapter.getView(1, null, list);
        // Section type 1 appends the Rashi name and type 2 the Tosfos name.
        assertEquals("Berakhot 2a" + separator + main.getString(R.string.rashi),
                ((TextView) row.findViewById(R.id.title)).getText().toString());
        // A date other than today is shown as yyyy/MM/dd in the default locale.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(DAY_2),
                ((TextView) row.findViewById(R.id.date)).getText().toString());

        row = main.noteAdapter.getView(2, null, list);
        assertEquals("Berakhot 2a" + separator + main.getString(R.string.tosfos),
                ((TextView) row.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void cancelReturnsCanceledAndSavesNothing() {
        MainActivity main = startMain();
        AppHarness.newNoteButton(main).performClick();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        NewNoteActivity newNote = Robolectric.buildActivity(NewNoteActivity.class, started).setup().get();

        // The home button cancels the editor.
        shadowOf(newNote).clickMenuItem(android.R.id.home);

        assertTrue(newNote.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(newNote).getResultCode());
        // Delivering the canceled result must add nothing, so the next saved note is the only one
        // in the list.
        shadowOf(main).receiveResult(started, shadowOf(newNote).getResultCode(), shadowOf(newNote).getResultIntent());
        save(main, "Berakhot 2a", "", "after", "Berakhot 2a", 0, DAY_1);
        assertEquals(Collections.singletonList("after"), texts(main));
    }

    @Test
    public void savedNotesAreListedNewestFirst() {
        MainActivity main = mainWithThreeNotes();

        assertEquals(Arrays.asList("C", "B", "A"), texts(main));
        assertEquals(View.GONE, main.findViewById(R.id.emptyLayout).getVisibility());
        // The oldest note, A, comes last, with its title and ref as saved.
        assertEquals("Niddah 3a", main.noteAdapter.notes.get(2).title);
        assertEquals("Niddah 3a", main.noteAdapter.notes.get(2).ref);
    }

    @Test
    public void editOpensTheNoteAndUpdatesTheSameRow() {
        MainActivity main = startMain();
        save(main, "Berakhot 2a", "Section one", "old text", "Berakhot 2a", 1, DAY_1);
        save(main, "Shabbat 5b", "Section two", "other", "Shabbat 5b", 0, DAY_2);
        Note edited = main.noteAdapter.notes.get(1);
        ListView list = main.findViewById(R.id.noteList);

        // Newest first, position 1 is the older Berakhot note, so this click edits it.
        list.performItemClick(null, 1, edited.uid);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        NewNoteActivity editor = Robolectric.buildActivity(NewNoteActivity.class, started).setup().get();
        assertEquals("Berakhot 2a", ((TextView) editor.findViewById(R.id.title)).getText().toString());
        assertEquals("Section one", ((TextView) editor.findViewById(R.id.sourceText)).getText().toString());
        EditText text = editor.findViewById(R.id.noteEditText);
        assertEquals("old text", text.getText().toString());
        text.setText("new text");
        shadowOf(editor).clickMenuItem(R.id.action_save);

        shadowOf(main).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor(() -> texts(main).contains("new text"));
        // After the edit, the test expects the edited note first and still only two rows.
        assertEquals(Arrays.asList("new text", "other"), texts(main));
        Note updated = main.noteAdapter.notes.get(0);
        // Same uid, title, source text and section type show that the existing row was updated
        // rather than a new note added.
        assertEquals(edited.uid, updated.uid);
        assertEquals("Berakhot 2a", updated.title);
        assertEquals("Section one", updated.sourceText);
        assertEquals(1, updated.sectionType);
    }

    @Test
    public void eachSortOrdersTheListAndChecksItsItem() {
        MainActivity main = mainWithThreeNotes();
        // Each sort is paired with its expected order. By masechta, Berakhot comes before Shabbat
        // and then Niddah. By commentary, section types run 0, 1, 2, which gives C, A, B.
        int[][] sorts = {
                {R.id.action_sort_date_oldest}, {R.id.action_sort_masechta},
                {R.id.action_sort_commentary}, {R.id.action_sort_date_newest}};
        List<List<String>> orders = Arrays.asList(Arrays.asList("A", "B", "C"),
                Arrays.asList("B", "C", "A"), Arrays.asList("C", "A", "B"), Arrays.asList("C", "B", "A"));
        // Before any change, newest-first is the checked sort.
        assertEquals(R.drawable.ic_baseline_check_24,
                iconOf(main.optionsMenu.findItem(R.id.action_sort_date_newest).getIcon()));

        for (int i = 0; i < sorts.length; i++) {
            main.optionsMenu.performIdentifierAction(sorts[i][0], 0);

            assertEquals(orders.get(i), texts(main));
            // Exactly one sort item shows the opaque check. All others show the transparent one.
            for (int id : main.sortItemIds) {
                assertEquals(id == sorts[i][0] ? R.drawable.ic_baseline_check_24
                                : R.drawable.ic_baseline_check_24_transparent,
                        iconOf(main.optionsMenu.findItem(id).getIcon()));
            }
        }
    }

    @Test
    public void checkedNotesAreCountedMarkedAndDeleted() {
        MainActivity main = mainWithThreeNotes();
        ListView list = main.findViewById(R.id.noteList);

        // Checking rows starts an action mode whose title counts the checked rows in singular or
        // plural form.
        list.setItemChecked(0, true);
        assertEquals("1 Selected item", main.actionMode.getTitle().toString());
        list.setItemChecked(2, true);
        assertEquals("2 Selected items", main.actionMode.getTitle().toString());
        int[] icons = new int[3];
        for (int i = 0; i < 3; i++) {
            // Every row shows its checkbox while in selection mode. Rows 0 and 2 show the filled
            // circle and row 1 the outline.
            ImageView checkbox = main.noteAdapter.getView(i, null, list).findViewById(R.id.checkbox);
            assertEquals(View.VISIBLE, checkbox.getVisibility());
            icons[i] = iconOf(checkbox.getDrawable());
        }
        assertEquals(R.drawable.ic_baseline_check_circle_24, icons[0]);
        assertEquals(R.drawable.ic_baseline_check_circle_outline_24, icons[1]);
        assertEquals(R.drawable.ic_baseline_check_circle_24, icons[2]);

        // Deleting removes C and A, the checked rows, and leaves B.
        main.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);

        waitFor(() -> main.noteAdapter.getCount() == 1);
        assertEquals(Collections.singletonList("B"), texts(main));
    }

    @Test
    public void byBookFollowsDafYomiOrderAndPutsUnknownRefsFirst() {
        List<Note> notes = new ArrayList<>();
        // "Mishneh Torah 1" names no tractate, and the input is out of cycle order on purpose.
        for (String ref : new String[]{"Niddah 2a", "Bava Kamma 3b", "Berakhot 2a", "Mishneh Torah 1", "Chullin 52a"}) {
            notes.add(new Note("", "", "", ref, 0, DAY_1));
        }

        Collections.sort(notes, Note.byBook);

        List<String> refs = new ArrayList<>();
        for (Note note : notes) {
            refs.add(note.ref);
        }
        // The unknown ref sorts first, then the rest follow Daf Yomi order.
        assertEquals(Arrays.asList("Mishneh Torah 1", "Berakhot 2a", "Bava Kamma 3b", "Chullin 52a", "Niddah 2a"), refs);
    }
}
