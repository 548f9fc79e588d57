/*
 * Searches below a root without matching the root itself, handing each direct child's subtree to
 * that child's findViewById.
 */
package views;

import android.view.View;
import android.view.ViewGroup;

public final class ViewFinder {
    private ViewFinder() {
    }

    // The view with the id below the root (the root itself excluded), or null.
    public static View findChildViewById(View rootView, int id) {
        // A plain View has no children, so nothing below it can match.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        // Children are tried in order, so the first subtree holding the id wins over any later
        // duplicate.
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
