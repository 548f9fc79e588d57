/*
 * One-shot pre-draw listener that re-applies an ExpandableBehavior's expanded state to its child
 * without animation, only if the behavior still holds the state captured at construction.
 */
package ui.animation;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import expandable.ExpandableControl;

public final class ExpandOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View anchor;
    public final int state;
    public final ExpandableControl fab;

    public ExpandOnPreDraw(ExpandableBehavior behavior, View anchor, int state, ExpandableControl fab) {
        this.behavior = behavior;
        this.anchor = anchor;
        this.state = state;
        this.fab = fab;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        // Removed first so it acts on only one pre-draw pass.
        this.anchor.getViewTreeObserver().removeOnPreDrawListener(this);
        // Only apply the change if the behavior is still in the state this listener was created for.
        if (this.behavior.currentState == this.state) {
            // Passes the fab's current expanded flag with animation off; fab must be a
            // FloatingActionButton for this cast.
            this.behavior.onExpandedStateChange((View) this.fab, this.anchor, ((FloatingActionButton) this.fab).expandableWidgetHelper.expanded, false);
        }
        // Returning false cancels this drawing pass, so the frame showing the old state is not
        // drawn.
        return false;
    }
}
