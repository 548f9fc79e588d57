package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import net.galdedex.smspay.R;

import wrapper.ThemedContextWrapper;

public abstract class ThemeOverlayHelper {
    public static final int[] STYLE_ATTRS = {R.attr.themeOverlay};
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};

    // Wraps the context in the overlay theme from the attributes, unless it already carries that theme.
    public static Context wrapWithOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, STYLE_ATTRS, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        // Returning the same context avoids stacking a second wrapper with an identical theme.
        if ((context instanceof ThemedContextWrapper) && ((ThemedContextWrapper) context).themeResId == resourceId) {
            return context;
        }
        // Zero means no overlay is configured, so the context is used unchanged.
        if (resourceId == 0) {
            return context;
        }
        ThemedContextWrapper themedContextWrapper = new ThemedContextWrapper(context, resourceId);
        // These are read from the attribute set only, with no default style, using the original
        // context.
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int resourceId2 = obtainStyledAttributes2.getResourceId(0, 0);
        int resourceId3 = obtainStyledAttributes2.getResourceId(1, 0);
        obtainStyledAttributes2.recycle();
        // The first attribute takes precedence, and the second is used only when the first is
        // absent.
        if (resourceId2 == 0) {
            resourceId2 = resourceId3;
        }
        if (resourceId2 != 0) {
            // Forced so the attribute's theme overrides values from the overlay.
            themedContextWrapper.getTheme().applyStyle(resourceId2, true);
        }
        return themedContextWrapper;
    }
}
