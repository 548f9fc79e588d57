// Stand-in for the Material components expandable behavior: it shows a child while its
// dependency is expanded and hides it while collapsed, without animation.
package com.google.android.material.transformation;

import android.view.View;

public class ExpandableBehavior {
    // The current state: 0 not yet set, 1 expanded, 2 collapsed.
    public int currentState;

    /**
     * Material declares this abstract; subclasses supply the transition.
     */
    public void onExpandedStateChange(View dependency, View child, boolean expanded, boolean animated) {
        child.setVisibility(expanded ? View.VISIBLE : View.INVISIBLE);
    }
}
