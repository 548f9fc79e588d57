// Stand-in for the Material components floating action button: an ImageButton that keeps its
// expanded state in expandableWidgetHelper.expanded.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import expandable.ExpandableControl;

public class FloatingActionButton extends ImageButton implements ExpandableControl {
    public final ExpandableWidgetHelper expandableWidgetHelper = new ExpandableWidgetHelper();

    public FloatingActionButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Unlike Material's helper, setting expanded here notifies no dependent views.
     */
    public static final class ExpandableWidgetHelper {
        // Whether the button is expanded.
        public boolean expanded;
    }
}
