// Stand-in for the Material components button: a plain Android Button.
package com.google.android.material.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MaterialButton extends Button {
    public MaterialButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
