/*
 * Bottom sheet that takes the user through two steps of choosing a source before a note starts. At
 * step 0 the user types a source; Next checks connectivity and the input's format, then fetchText
 * loads the text JSON from the Sefaria API. For ordinary sources it then loads the Rashi and
 * Tosafot JSON in a chain. handleSourceLoaded fills the section dropdown, slides the inputs aside
 * and moves to step 1. There, the toggle group picks which JSON fills the dropdown, and Next hands
 * a title, label, ref and section type to the host through StartNoteListener, which onAttach
 * requires. Daf Yomi input first fetches the calendar, then calls fetchText again with the
 * resolved ref.
 */
package app.notes;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import c.b.a.a.b.j.j;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.daltatia.talmudnote.R;

import app.pribemex.BookNames;

import java.util.ArrayList;
import java.util.TimeZone;

import ui.adapters.HtmlListAdapter;
import ui.adapters.SourceSuggestAdapter;

public class SourcePickerDialog extends BottomSheetDialogFragment {

    public Button nextButton;
    public TextInputLayout sourceLayout, sectionLayout;
    public AutoCompleteTextView sourceInput, sectionInput;
    public MaterialButtonToggleGroup sectionTypeGroup;
    public TextView titleView;
    public ProgressBar progressBar;
    public HtmlListAdapter sectionAdapter;
    public StartNoteListener listener;
    public SefariaApi api;
    /**
     * Raw response bodies for the main text and its two commentaries. Each stays null until its
     * fetch succeeds.
     */
    public String sourceJson = null, rashiJson = null, tosafosJson = null;
    /**
     * 0 while the source is being chosen and 1 while the section is chosen. Only
     * handleSourceLoaded increments it.
     */
    public int step = 0;

    public interface StartNoteListener {
        void startNote(String title, String sourceText, String ref, int sectionType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getContext();
        // The instance must be set with a context before getInstance is called.
        SefariaApi.setInstance(context);
        api = SefariaApi.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_note_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //get views
        nextButton = view.findViewById(R.id.next);
        sourceLayout = view.findViewById(R.id.source);
        sectionLayout = view.findViewById(R.id.sectionDropdown);
        sourceInput = (AutoCompleteTextView) sourceLayout.getEditText();
        sectionInput = (AutoCompleteTextView) sectionLayout.getEditText();
        sectionTypeGroup = view.findViewById(R.id.sectionTypeToggleGroup);
        progressBar = view.findViewById(R.id.progressBar);
        titleView = view.findViewById(R.id.title);

        sourceInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Leaves a space after a picked suggestion, so the page typed next fits the "name
                // page" shape that validateSource's patterns require.
                sourceInput.append(" ");
            }
        });

        sourceLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                sourceLayout.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }, 100);

        titleView.setText(getString(R.string.choose_masechta));

        // Both inputs are made as wide as the screen minus a margin on each side; for example, a
        // 1080 px screen with a 16 px margin gives 1048 px. Their widths also set how far
        // handleSourceLoaded slides them.
        int MARGIN_PX = getResources().getDimensionPixelSize(R.dimen.bottom_sheet_margin);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        sourceLayout.getLayoutParams().width = width - MARGIN_PX * 2;
        sectionLayout.getLayoutParams().width = width - MARGIN_PX * 2;

        //autocomplete adapters
        SourceSuggestAdapter sourceAdapter = new SourceSuggestAdapter(getContext(),
                R.layout.dropdown_menu_popup_item);
        sourceInput.setAdapter(sourceAdapter);

        sectionAdapter = new HtmlListAdapter(getContext(), R.layout.dropdown_menu_popup_item);
        sectionInput.setAdapter(sectionAdapter);
        // With no input type, the section field cannot be typed in; it is filled only by picking
        // from the dropdown.
        sectionInput.setInputType(InputType.TYPE_NULL);

        sectionInput.addTextChangedListener(new StripHtmlWatcher(this, sectionInput));

        // Every change clears the chosen section, but the list is refilled only on the checked
        // event, not on the unchecked one. The gemara list drops empty sections, while the
        // commentary lists keep them.
        MaterialButtonToggleGroup.OnButtonCheckedListener buttonCheckListener = (group, checkedId, isChecked) -> {
            //clear selected section
            sectionInput.setText("");

            switch (checkedId) {
                case R.id.gemara:
                    if (isChecked) {
                        populateSections(sourceJson, true);
                    }
                    break;
                case R.id.rashi:
                    if (isChecked) {
                        populateSections(rashiJson, false);
                    }
                    break;
                case R.id.tosafos:
                    if (isChecked) {
                        populateSections(tosafosJson, false);
                    }
                    break;
            }
        };

        sectionTypeGroup.onButtonCheckedListeners.add(buttonCheckListener);

        nextButton.setOnClickListener(v -> {
            if (step == 0) {
                // A false result here shows the no-internet dialog instead of validating.
                if (!j.E(getContext())) {
                    sourceLayout.setError(null);
                    showNoInternetDialog();
                } else if (validateSource()) {
                    sourceLayout.setError(null);
                    showLoading();
                    fetchText(sourceInput.getText().toString());
                }
            } else {
                String title;
                // At step 1, sourceJson holds the text response. For Daf Yomi that is the second
                // fetch, made with the resolved ref, not the calendar.
                String ref = api.parseRef(sourceJson);

                if (!isDafYomi(sourceInput.getText().toString())) {
                    title = sourceInput.getText().toString();
                    listener.startNote(title, buildSourceLabel(sectionInput.getText().toString()), ref, getSectionType());
                } else {
                    // For Daf Yomi, the title is the localized label plus the ref parsed from the
                    // text, not the user's input.
                    title = getString(R.string.daf_yomi_title) + " " + ref;
                    listener.startNote(title, buildSourceLabel(sectionInput.getText().toString()), ref, getSectionType());
                }
            }
        });
    }  //end onViewCreated

    public final void showNoInternetDialog() {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getContext());
        dialogBuilder.P.mTitle = getString(R.string.no_internet_dialog_title);
        dialogBuilder.P.mMessage = getString(R.string.no_internet_dialog_msg);
        dialogBuilder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {

        });
        dialogBuilder.show();
    }

    /**
     * Ordinary input queries the texts endpoint with the URL-encoded source. Daf Yomi input
     * queries the calendar for the device's time zone. Any failure of the first request shows the
     * source error. On success the body is stored, and then either the Rashi and Tosafot requests
     * run one after another, or Daf Yomi resolution begins.
     */
    public final void fetchText(String enteredString) {
        boolean dafYomi = isDafYomi(enteredString);

        String url;

        if (!dafYomi) {
            url = "https://sefaria.org/api/texts/" + Uri.encode(enteredString);
        } else {
            url = "https://sefaria.org/api/calendars?timezone=" + TimeZone.getDefault().getID();
        }

        api.fetchJson(url,
                response -> {
                    sourceJson = response;
                    if (!dafYomi) {
                        // Commentary refs are formed by prefixing the same encoded source, and
                        // pad=0 is added to those two requests only.
                        String tosafosQuery = "Tosafot_on_" + Uri.encode(enteredString);
                        String tosafosUrl = "https://sefaria.org/api/texts/"
                                + tosafosQuery + "?pad=0";

                        String rashiQuery = "Rashi_on_" + Uri.encode(enteredString);
                        String rashiUrl = "https://sefaria.org/api/texts/"
                                + rashiQuery + "?pad=0";

                        api.fetchJson(rashiUrl, response1 -> {
                            rashiJson = response1;
                            api.fetchJson(tosafosUrl,
                                    new TosafosSuccessHandler(this, enteredString),
                                    new TosafosErrorHandler(this));
                        }, new RashiErrorHandler(this));
                    } else {
                        handleSourceLoaded(enteredString);
                    }
                },
                error -> {
                    showSourceError();
                });
    }

    /**
     * Passes !removeEmpty to getSections. The result is false only when empty sections are being
     * removed and none remain; in that case the adapter is left untouched. Otherwise the list
     * replaces the adapter's items, even when the list is empty.
     */
    public final boolean populateSections(String fullJson, boolean removeEmpty) {
        ArrayList<String> list = api.getSections(fullJson, !removeEmpty);
        if (removeEmpty && list.size() == 0) {
            return false;
        } else {
            sectionAdapter.items.clear();
            sectionAdapter.items.addAll(list);
            sectionAdapter.notifyDataSetChanged();
            return true;
        }
    }

    /**
     * For ordinary input, it succeeds only if the gemara has at least one section. It then
     * re-enables the inputs, slides both layouts left by their own widths, with the second
     * starting 100 ms later, checks gemara, which fills the dropdown through the toggle listener,
     * and advances step.
     */
    public final void handleSourceLoaded(String recentSource) {
        if (!isDafYomi(recentSource)) {
            if (populateSections(sourceJson, true)) {
                progressBar.setVisibility(View.GONE);
                sourceInput.setEnabled(true);
                nextButton.setEnabled(true);
                ObjectAnimator animator = ObjectAnimator.ofFloat(sourceLayout, "translationX",
                        0 - sourceLayout.getWidth());
                animator.setDuration(275);
                animator.start();

                ObjectAnimator animator2 = ObjectAnimator.ofFloat(sectionLayout, "translationX",
                        0 - sectionLayout.getWidth());
                animator2.setDuration(275);
                animator2.setStartDelay(100);
                animator2.start();

                sectionTypeGroup.setVisibility(View.VISIBLE);
                sectionTypeGroup.check(R.id.gemara);
                step++;
                titleView.setText(getString(R.string.choose_section));
                return;
            }
        } else {
            // Keeps the calendar ref except its last character, which is replaced by the amud the
            // user typed. For example, a ref "Name 12a" with input ending "b" fetches "Name 12b".
            String ref = api.parseDafYomi(sourceJson);
            if (ref != null) {
                fetchText(ref.subSequence(0, ref.length() - 1) + recentSource.substring(recentSource.length() - 1));
                return;
            }
        }

        // Reached when the gemara list is empty or the calendar gives no ref.
        showSourceError();
    }

    /**
     * Prefixes the Hebrew name of Rashi or Tosafot when one is checked. Gemara, or no checked
     * button, yields the section alone.
     */
    public final String buildSourceLabel(String section) {
        StringBuilder builder = new StringBuilder();
        switch (sectionTypeGroup.getCheckedButtonId()) {
            case R.id.gemara:
            default:
                break;
            case R.id.rashi:
                builder.append(getString(R.string.rashi_hebrew)).append(" ");
                break;
            case R.id.tosafos:
                builder.append(getString(R.string.tosafos_hebrew)).append(" ");
                break;
        }

        builder.append(section);

        return builder.toString();
    }

    /**
     * Matches any BookNames entry that appears in the input, ignoring case. The loop does not stop
     * early, but the result is the same either way.
     */
    public final boolean isDafYomi(String recentSource) {
        boolean dafYomi = false;
        for (int i = 0; i < BookNames.names.length; i++) {
            if (recentSource.toLowerCase().contains(BookNames.names[i].toLowerCase())) {
                dafYomi = true;
            }
        }
        return dafYomi;
    }

    /**
     * Daf Yomi input must, once lowercased, end in a space and "a" or "b", so "x b" passes. Other
     * input must end in a space, digits and a lowercase amud; this check keeps case, so "Name 2a"
     * passes while "Name 2" and "Name 2A" fail.
     */
    public final boolean validateSource() {
        String errorMsg = "";
        if (isDafYomi(sourceInput.getText().toString())) {
            String amudRegex = ".+ [ab]";
            if (sourceInput.getText().toString().toLowerCase().matches(amudRegex)) {
                return true;
            } else {
                errorMsg = getString(R.string.daf_yomi_amud_error);
            }
        } else if (sourceInput.getText().toString().isEmpty()) {
            errorMsg = getString(R.string.empty_source);
        } else {
            String amudRegex = ".+ \\d+[ab]";
            if (sourceInput.getText().toString().matches(amudRegex)) {
                return true;
            } else {
                errorMsg = getString(R.string.no_amud_error);
            }
        }
        showError(errorMsg);
        return false;
    }

    /**
     * Codes passed to startNote as the section type: 0 gemara, 1 Rashi, 2 Tosafot. No checked
     * button gives 0.
     */
    public final int getSectionType() {
        int id = sectionTypeGroup.getCheckedButtonId();
        switch (id) {
            case R.id.gemara:
                return 0;
            case R.id.rashi:
                return 1;
            case R.id.tosafos:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * The opposite of showError: it locks the input and Next button while a fetch runs.
     */
    public final void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        sourceInput.setEnabled(false);
        nextButton.setEnabled(false);
    }

    public final void showSourceError() {
        showError(getString(R.string.source_error));
    }

    public final void showError(String errorMsg) {
        progressBar.setVisibility(View.GONE);
        nextButton.setEnabled(true);
        sourceInput.setEnabled(true);
        // Every caller passes a non-empty message. The Next handler clears the error with null
        // instead.
        sourceLayout.setError(errorMsg);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Fails at attach time if the host does not implement the listener, rather than later
            // at Next.
            listener = (StartNoteListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement StartNoteListener");
        }
    }
}
