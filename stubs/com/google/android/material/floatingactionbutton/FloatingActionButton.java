// Stand-in for the Material components floating action button: an ImageButton that keeps its
// expanded state in r.a.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import expandable.ExpandableControl;

public class FloatingActionButton extends ImageButton implements ExpandableControl {
    public final ExpansionState r = new ExpansionState();

    public FloatingActionButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public static final class ExpansionState {
        // Whether the button is expanded.
        public boolean a;
    }
}
