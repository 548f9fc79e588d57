/*
 * Adds nothing to TextView; its one constructor passes context, attributes and default style
 * attribute straight to the superclass.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

// The app's base text view.
public class CompatTextView extends TextView {
    public CompatTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
