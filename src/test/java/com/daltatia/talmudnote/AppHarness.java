/*
 * Gives Robolectric tests shared steps for the app's main screen. startMain builds the launcher
 * activity against a freshly created database and waits for its first load. waitFor pumps the main
 * looper while background work finishes. save feeds MainActivity an editor result and blocks until
 * the list grows by one. texts and newNoteButton read state back out of the screen.
 */
package com.daltatia.talmudnote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.notes.Note;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: starting the app on a new database, waiting, and reading the list. */
final class AppHarness {

    private AppHarness() {
    }

    /** MainActivity, started from the manifest's launcher entry on a new database, notes loaded. */
    static MainActivity startMain() {
        // Dropping the cached database instance keeps this test from seeing notes saved by an
        // earlier test in the same JVM.
        AppDatabase.instance = null;
        // The class comes from the manifest's launcher entry, so the cast to MainActivity fails if
        // that entry ever names another activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.daltatia.talmudnote");
        MainActivity main;
        try {
            main = (MainActivity) Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure.
            throw new AssertionError(e);
        }
        // Notes load asynchronously. Either the empty layout appearing or at least one row
        // appearing shows that the first load has finished.
        waitFor(() -> main.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE
                || main.noteAdapter.getCount() > 0);
        return main;
    }

    /** Idles the main looper until the condition holds, for up to 10 s. */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is 10000 ms from now. The loop fails with "timed out" once that passes with
        // the condition still false.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Runs the tasks posted to the main looper. The 10 ms sleep then gives background
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Hands MainActivity the editor's result for a new note, and waits until it is listed. */
    static void save(MainActivity main, String title, String source, String text, String ref,
                     int sectionType, Date date) {
        // The count is read before the result is delivered, so the wait below needs exactly one
        // new row.
        int count = main.noteAdapter.getCount();
        Intent data = new Intent()
                .putExtra("extra_title", title)
                .putExtra("extra_source", source)
                .putExtra("extra_note", text)
                .putExtra("extra_ref", ref)
                .putExtra("extra_section_type", sectionType)
                .putExtra("extra_date", date);
        // Calls onActivityResult directly with request code 1234 and RESULT_OK, the way a finished
        // editor would.
        main.onActivityResult(1234, Activity.RESULT_OK, data);
        waitFor(() -> main.noteAdapter.getCount() == count + 1);
    }

    /** The notes' texts in list order. */
    static List<String> texts(MainActivity main) {
        List<String> texts = new ArrayList<>();
        for (Note note : main.noteAdapter.notes) {
            texts.add(note.note);
        }
        return texts;
    }

    /** The new-note button: the one whose android:onClick is newNote. */
    static Button newNoteButton(MainActivity main) {
        // Searches the siblings of noteList and returns the first Button, so a second Button
        // placed before it would be returned instead.
        ViewGroup frame = (ViewGroup) main.findViewById(R.id.noteList).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof Button) {
                return (Button) frame.getChildAt(i);
            }
        }
        throw new AssertionError("no new-note button");
    }
}
