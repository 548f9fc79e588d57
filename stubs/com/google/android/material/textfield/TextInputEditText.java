// Stand-in for the Material components text input: a plain Android EditText.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class TextInputEditText extends EditText {
    public TextInputEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
