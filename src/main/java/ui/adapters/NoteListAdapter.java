/*
 * Shows notes as list rows with a capitalised title plus an optional section-type suffix, the
 * capitalised note text, the date or a "today" label, and a checkbox icon in selection mode.
 * setNotes keeps the given list and sorts it with the current comparator; sortNotes swaps the
 * comparator, re-sorts in place and tells the list to redraw. Selection is held as list positions,
 * so after a re-sort the same positions refer to different notes.
 */
package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.notes.Note;

import com.daltatia.talmudnote.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NoteListAdapter extends BaseAdapter {
    public Context context;
    public List<Note> notes = new ArrayList<>();
    /**
     * Holds positions in notes, not uids, so its meaning depends on the current order.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    public boolean selectionMode = false;
    public Comparator<Note> comparator = Note.byDateDesc;
    public NoteListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int i) {
        return notes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The database uid serves as the row id, so ids stay tied to notes across sorting.
        return notes.get(i).uid;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Passing the parent with attach false lets the row take its layout parameters without
        // being added to it.
        view = LayoutInflater.from(context).inflate(R.layout.note_list_item, viewGroup, false);

        TextView titleText = view.findViewById(R.id.title);
        TextView dateText = view.findViewById(R.id.date);
        TextView noteText = view.findViewById(R.id.note);
        ImageView checkboxImage = view.findViewById(R.id.checkbox);

        Note note = notes.get(i);
        // Upper-cases only the first letter, e.g. "berakhot" becomes "Berakhot". An empty title
        // or note throws here.
        String titleStr = note.title.substring(0,1).toUpperCase() + note.title.substring(1);
        String noteStr = note.note.substring(0,1).toUpperCase() + note.note.substring(1);
        String s;
        // Section type 0 and any unknown value add nothing; 1 and 2 append the separator and a
        // name with two spaces each side, e.g. title, "  ", separator, "  ", Rashi string.
        switch (note.sectionType){
            default:
            case 0:
                s = "";
                break;
            case 1:
                s = "  " + context.getString(R.string.section_type_separator) + "  " + context.getString(R.string.rashi);
                break;
            case 2:
                s = "  " + context.getString(R.string.section_type_separator) + "  " + context.getString(R.string.tosfos);
                break;
        }
        String fullTitleStr = titleStr + s;

        if(selectionMode){
            checkboxImage.setVisibility(View.VISIBLE);

            // selection is tracked by list position
            for(Integer selectedPosition: selectedPositions){
                // The Integer is unboxed, so positions compare by value; the filled icon is set on
                // the first match and the loop stops, while each earlier mismatch sets the outline
                // icon, and an empty selection leaves the icon as the layout defines it.
                if(selectedPosition == i){
                    checkboxImage.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_check_circle_24));
                    break;
                }
                checkboxImage.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_check_circle_outline_24));
            }
        }else{
            checkboxImage.setVisibility(View.GONE);
        }

        titleText.setText(fullTitleStr);
        noteText.setText(noteStr);

        Date myDate = note.date;
        // Both dates are formatted to day precision in the default locale and time zone, so any
        // two times on the same calendar day give equal strings and show the "today" label.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Date current = new Date();
        String dateStr;
        if(formatter.format(myDate).equals(formatter.format(current))){
            dateStr = context.getString(R.string.today);
        }else {
            dateStr = formatter.format(myDate);

        }

        dateText.setText(dateStr);

        return view;
    }


    /**
     * Shows the notes, ordered by the current comparator.
     */
    public void setNotes(List<Note> notes){
        // The caller's list is kept, not copied, and sorted in place, so its order changes too.
        this.notes = notes;
        sortNotes(comparator);
    }

    public void sortNotes(Comparator<Note> newComparator){
        comparator = newComparator;
        // Collections.sort is stable, so notes the comparator treats as equal keep their relative
        // order.
        Collections.sort(this.notes, comparator);
        notifyDataSetChanged();
    }

}
