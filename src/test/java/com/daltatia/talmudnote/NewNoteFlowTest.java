/*
 * Runs the new-note flow in Robolectric against a local HTTP server that stands in for Sefaria.
 * The server's address is published in a system property for the whole class. It covers opening
 * the picker, typing or picking a source, waiting for its three texts, choosing a section type and
 * section, and saving the note back to MainActivity. Helpers type into the picker and wait on its
 * step or its error, because the requests finish on other threads.
 */
package com.daltatia.talmudnote;

import static com.daltatia.talmudnote.AppHarness.startMain;
import static com.daltatia.talmudnote.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.notes.NoteEditorFragment;
import app.notes.SourcePickerDialog;
import ui.adapters.SourceSuggestAdapter;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.TimeZone;

import sefaria.SefariaServer;

@RunWith(RobolectricTestRunner.class)
public class NewNoteFlowTest {

    /**
     * One server is shared by all tests in the class.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startSefaria() throws Exception {
        // Port 0 lets the OS choose a free port. The real port is read back from the server's
        // address.
        server = SefariaServer.start(0);
        // Points sefaria.url at the local server so the requests made during these tests go there.
        System.setProperty("sefaria.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopSefaria() {
        // Cleared after the class so later test classes do not inherit the local address.
        System.clearProperty("sefaria.url");
        server.stop(0);
    }

    private static SourcePickerDialog picker(NewNoteActivity activity) {
        // NewNoteActivity puts its picker under the tag "new_note_dialog".
        return (SourcePickerDialog) activity.getFragmentManager().findFragmentByTag("new_note_dialog");
    }

    private static SourcePickerDialog openPicker() {
        // setup() runs the activity through create, start and resume, so the picker already exists
        // when this returns.
        return picker(Robolectric.buildActivity(NewNoteActivity.class).setup().get());
    }

    /** Types the source, taps Next and waits for the sections or an error. */
    private static void enter(SourcePickerDialog picker, String source) {
        picker.sourceInput.setText(source);
        picker.nextButton.performClick();
        // Step 1 means the source loaded. An error on the input means it failed. Either state ends
        // the wait.
        waitFor(() -> picker.step == 1 || picker.sourceInput.getError() != null);
    }

    /** Opens the dropdown and picks the item. */
    private static void pick(android.widget.AutoCompleteTextView input, int position) {
        input.showDropDown();
        // Showing the dropdown and applying the completion both post work, so the looper is idled
        // after each.
        shadowOf(Looper.getMainLooper()).idle();
        input.setListSelection(position);
        input.performCompletion();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String error(SourcePickerDialog picker) {
        // Returns null when there is no error, so callers can compare it against an expected
        // message or null.
        return picker.sourceInput.getError() == null ? null : picker.sourceInput.getError().toString();
    }

    private static NoteEditorFragment editor(Activity activity) {
        return (NoteEditorFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void newNoteOpensThePickerOrTellsThereIsNoInternet() {
        MainActivity main = startMain();

        AppHarness.newNoteButton(main).performClick();
        // Consumes the started intent, which is why the later assertNull shows that the second
        // click started nothing.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NewNoteActivity.class.getName(), started.getComponent().getClassName());
        NewNoteActivity newNote = Robolectric.buildActivity(NewNoteActivity.class, started).setup().get();
        assertEquals(main.getString(R.string.choose_masechta), picker(newNote).titleView.getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the same button must show the no-internet dialog instead of
        // starting the picker.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppHarness.newNoteButton(main).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.no_internet_dialog_title), shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void chosenSourceIsLoadedAndItsSectionsListed() {
        SourcePickerDialog picker = openPicker();

        enter(picker, "Berakhot 2a");

        assertEquals(1, picker.step);
        assertNull(error(picker));
        assertEquals(picker.getString(R.string.choose_section), picker.titleView.getText().toString());
        assertEquals(View.VISIBLE, picker.sectionTypeGroup.getVisibility());
        assertEquals(R.id.gemara, picker.sectionTypeGroup.getCheckedButtonId());
        // The local server's answer for Berakhot 2a holds three Gemara sections.
        assertEquals(3, picker.sectionAdapter.getCount());
        assertTrue(picker.sectionAdapter.items.get(0).contains("Berakhot 2a:1"));
        // Both commentary answers are already stored when step 1 is reached.
        assertTrue(picker.rashiJson.contains("Rashi on Berakhot 2a"));
        assertTrue(picker.tosafosJson.contains("Tosafot on Berakhot 2a"));
    }

    @Test
    public void unknownBookOrDafPastTheEndShowsSourceError() {
        // One tractate unknown to the server and one daf past its end. Each case gets a fresh
        // picker so earlier state cannot leak between cases.
        for (String source : new String[]{"Foo 2a", "Berakhot 99a"}) {
            SourcePickerDialog picker = openPicker();

            enter(picker, source);

            assertEquals(source, picker.getString(R.string.source_error), error(picker));
            assertEquals(0, picker.step);
            // After a failure the user can retry, so Next must be enabled again.
            assertTrue(picker.nextButton.isEnabled());
        }
    }

    @Test
    public void validateSourceNeedsDafAndLowerCaseAmud() {
        SourcePickerDialog picker = openPicker();
        // Each row pairs an input with its expected error. Null means valid. The amud must be a
        // lowercase letter, and "Daf Yomi" alone still needs one.
        String[][] cases = {
                {"", picker.getString(R.string.empty_source)},
                {"Berakhot 2", picker.getString(R.string.no_amud_error)},
                {"Berakhot 2A", picker.getString(R.string.no_amud_error)},
                {"Daf Yomi", picker.getString(R.string.daf_yomi_amud_error)},
                {"Berakhot 2a", null},
                {"Daf Yomi b", null}};

        for (String[] c : cases) {
            picker.sourceInput.setText(c[0]);
            picker.sourceLayout.setError(null);
            // validateSource must return true exactly when no error is expected.
            assertEquals(c[0], c[1] == null, picker.validateSource());
            assertEquals(c[0], c[1], error(picker));
        }
    }

    @Test
    public void typingPartOfANameSuggestsItAndPickingAddsASpace() {
        SourcePickerDialog picker = openPicker();
        SourceSuggestAdapter suggestions = (SourceSuggestAdapter) picker.sourceInput.getAdapter();

        picker.sourceInput.setText("Ber");
        // Setting the text publishes the filtered list at once. "Ber" matches only Berakhot.
        assertEquals(Collections.singletonList("Berakhot"), suggestions.suggestions);
        // Filtering runs off the UI thread; the shown list changes only when results are published.
        suggestions.filter.performFiltering("Bava");
        // The filter run above was never published, so the shown list still holds Berakhot rather
        // than the Bava tractates.
        assertEquals(Collections.singletonList("Berakhot"), suggestions.suggestions);
        pick(picker.sourceInput, 0);

        // The trailing space after a picked name leaves the cursor ready for the daf.
        assertEquals("Berakhot ", picker.sourceInput.getText().toString());
    }

    @Test
    public void noSuggestionsForAFullReferenceAndOnlyKnownRefs() {
        SourcePickerDialog picker = openPicker();
        SourceSuggestAdapter suggestions = (SourceSuggestAdapter) picker.sourceInput.getAdapter();

        picker.sourceInput.setText("Berakhot 2");
        // Once a daf follows the name, no suggestions are offered.
        assertEquals(Collections.emptyList(), suggestions.suggestions);

        // A lowercase name still counts as a known ref. The "book" kind does not accept it. The
        // "Mishnah" prefix from ExcludedSources rules out the third call.
        assertTrue(suggestions.isKnownReference("berakhot", "ref"));
        assertFalse(suggestions.isKnownReference("Berakhot", "book"));
        assertFalse(suggestions.isKnownReference("Mishnah Berakhot", "ref"));
    }

    @Test
    public void sectionTypeRefillsTheListAndAPickedSectionLosesItsTags() {
        SourcePickerDialog picker = openPicker();
        enter(picker, "Berakhot 2a");
        // Copied now, because switching section types refills the same items list.
        ArrayList<String> gemara = new ArrayList<>(picker.sectionAdapter.items);

        picker.getView().findViewById(R.id.rashi).performClick();
        // The commentary lists are built with keepEmpty true, so empty comments remain as entries.
        assertEquals(picker.api.getSections(picker.rashiJson, true), picker.sectionAdapter.items);
        // Items keep their HTML, shown here by the <strong> around Rashi.
        assertTrue(picker.sectionAdapter.items.get(0).contains("Rashi</strong> on Berakhot 2a"));
        picker.getView().findViewById(R.id.tosafos).performClick();
        assertEquals(picker.api.getSections(picker.tosafosJson, true), picker.sectionAdapter.items);
        picker.getView().findViewById(R.id.gemara).performClick();
        assertEquals(gemara, picker.sectionAdapter.items);

        pick(picker.sectionInput, 1);
        String section = picker.sectionInput.getText().toString();
        // The picked text is the item with its <strong> and <big> tags removed.
        assertEquals(gemara.get(1).replaceAll("</?(strong|big)>", ""), section);
        assertFalse(section.contains("<"));
    }

    @Test
    public void dafYomiLoadsTodaysDafOnTheChosenAmud() throws Exception {
        // Reads the calendar straight from the local server with the default time zone, the same
        // query the app is expected to make.
        String calendar = "http://127.0.0.1:" + server.getAddress().getPort()
                + "/api/calendars?timezone=" + TimeZone.getDefault().getID();
        String todaysRef;
        try (InputStream in = new URL(calendar).openStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // The test takes the second calendar item as today's Daf Yomi, which depends on the
            // order the local server returns.
            todaysRef = answer.getJSONArray("calendar_items").getJSONObject(1).getString("ref");
        }
        // Swaps the ref's last character, its amud, for b. A ref "X 10a" becomes "X 10b".
        String expected = todaysRef.substring(0, todaysRef.length() - 1) + "b";
        NewNoteActivity newNote = Robolectric.buildActivity(NewNoteActivity.class).setup().get();
        SourcePickerDialog picker = picker(newNote);

        enter(picker, "Daf Yomi b");
        assertEquals(1, picker.step);
        // The second Next leaves the picker for the editor, so the looper is idled before the
        // title is read.
        picker.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(newNote.getString(R.string.daf_yomi_title) + " " + expected,
                ((TextView) newNote.findViewById(R.id.title)).getText().toString());
        assertEquals(expected, editor(newNote).ref);
    }

    @Test
    public void writtenNoteIsSavedAndListedAndAnEmptyOneRefused() {
        MainActivity main = startMain();
        AppHarness.newNoteButton(main).performClick();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        NewNoteActivity newNote = Robolectric.buildActivity(NewNoteActivity.class, started).setup().get();
        SourcePickerDialog picker = picker(newNote);
        enter(picker, "Berakhot 2a");
        picker.getView().findViewById(R.id.rashi).performClick();
        pick(picker.sectionInput, 0);
        String section = picker.sectionInput.getText().toString();

        picker.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Berakhot 2a", ((TextView) newNote.findViewById(R.id.title)).getText().toString());
        // The source text shows the Rashi label in Hebrew, a space, then the picked section.
        assertEquals(main.getString(R.string.rashi_hebrew) + " " + section,
                ((TextView) newNote.findViewById(R.id.sourceText)).getText().toString());

        // Saving with no text only shows a dialog and leaves the activity open.
        shadowOf(newNote).clickMenuItem(R.id.action_save);
        assertEquals(main.getString(R.string.empty_note_dialog_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(newNote.isFinishing());

        ((EditText) newNote.findViewById(R.id.noteEditText)).setText("A question on the first line");
        shadowOf(newNote).clickMenuItem(R.id.action_save);
        assertEquals(Activity.RESULT_OK, shadowOf(newNote).getResultCode());
        // Robolectric does not return the result on its own, so it is handed to MainActivity here.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(newNote).getResultIntent());

        waitFor(() -> main.noteAdapter.getCount() == 1);
        View row = main.noteAdapter.getView(0, null, main.findViewById(R.id.noteList));
        // The row title joins the ref and the commentary name with the separator, padded by two
        // spaces on each side.
        assertEquals("Berakhot 2a  " + main.getString(R.string.section_type_separator) + "  " + main.getString(R.string.rashi),
                ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("A question on the first line", ((TextView) row.findViewById(R.id.note)).getText().toString());
        assertEquals(main.getString(R.string.rashi_hebrew) + " " + section, main.noteAdapter.notes.get(0).sourceText);
    }

    @Test
    public void getSectionsFlattensAndDropsEmptyOnesUnlessKept() {
        SourcePickerDialog picker = openPicker();
        // Covers a plain string, an empty string, a nested list that contains an empty string, and
        // an empty list.
        String json = "{\"he\": [\"a\", \"\", [\"b\", \"\"], []]}";

        assertEquals(Arrays.asList("a", "b"), picker.api.getSections(json, false));
        assertEquals(Arrays.asList("a", "", "b", ""), picker.api.getSections(json, true));
        // Text that cannot be parsed yields an empty list, even with keepEmpty.
        assertEquals(Collections.emptyList(), picker.api.getSections("not json", true));
    }
}
