// Stand-in for the Material components input layout: only its error line, shown as plain text.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextInputLayout extends TextView {
    public TextInputLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Replaces own text; Material shows errors below.
     */
    @Override
    public void setError(CharSequence error) {
        setText(error);
    }
}
