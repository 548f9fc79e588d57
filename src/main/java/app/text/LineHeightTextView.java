package app.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import attrs.AttributeUtils;

import net.galdedex.smspay.R;

import styles.Styleables;

import widget.CompatTextView;

public final class LineHeightTextView extends CompatTextView {
    // Returns the first non-negative dimension among the given indices, following theme attribute references.
    public static int resolveDimensionPixelSize(Context context, TypedArray typedArray, int... indices) {
        int position = 0;
        int size = -1;
        while (position < indices.length && size < 0) {
            int index = indices[position];
            TypedValue typedValue = new TypedValue();
            // Type 2 marks a reference to a theme attribute. Its data is the attribute id, which
            // is looked up in the current theme instead of being read directly.
            if (typedArray.getValue(index, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                size = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                // The array obtained from the theme must be recycled here, because it is separate
                // from the caller's array.
                obtainStyledAttributes.recycle();
            } else {
                size = typedArray.getDimensionPixelSize(index, -1);
            }
            position++;
        }
        return size;
    }

    // Also applies the line height of the text appearance when the theme enables it.
    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // The value defaults to true, so the line height is applied unless the theme turns this
        // off.
        if (AttributeUtils.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(resId, Styleables.textAppearance);
            // Index 1 is preferred over index 2.
            int resolveDimensionPixelSize = resolveDimensionPixelSize(getContext(), obtainStyledAttributes, 1, 2);
            obtainStyledAttributes.recycle();
            // A negative value means neither attribute is set, so the current line height is kept.
            if (resolveDimensionPixelSize >= 0) {
                setLineHeight(resolveDimensionPixelSize);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
