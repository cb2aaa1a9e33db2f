package c.b.a.b.p;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the material library's bottom-sheet fragment (short name c.b.a.b.p.d): here a
 * plain fragment, added into a container like any other.
 */
public class d extends Fragment {
}
