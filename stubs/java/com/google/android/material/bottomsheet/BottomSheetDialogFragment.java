package com.google.android.material.bottomsheet;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the material library's bottom-sheet fragment: here a
 * plain fragment, added into a container like any other.
 */
public class BottomSheetDialogFragment extends Fragment {
}
