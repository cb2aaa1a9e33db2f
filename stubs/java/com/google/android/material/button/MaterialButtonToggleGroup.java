package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the material library's toggle group of buttons, with single selection: a tapped
 * or checked button is selected (and drawn so), the others not, and the listeners are told of the
 * button unchecked and the one checked.
 */
public class MaterialButtonToggleGroup extends LinearLayout {

    /** Told when a button is checked or unchecked. */
    public interface OnButtonCheckedListener {
        void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked);
    }

    public final List<OnButtonCheckedListener> onButtonCheckedListeners = new ArrayList<>();

    private int checkedId = View.NO_ID;

    public MaterialButtonToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(button -> check(button.getId()));
    }

    /** Checks the button. */
    public void check(int id) {
        if (id == checkedId) {
            return;
        }
        int unchecked = checkedId;
        checkedId = id;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i).getId() == id);
        }
        for (OnButtonCheckedListener listener : onButtonCheckedListeners) {
            if (unchecked != View.NO_ID) {
                listener.onButtonChecked(this, unchecked, false);
            }
            listener.onButtonChecked(this, id, true);
        }
    }

    public int getCheckedButtonId() {
        return checkedId;
    }
}
