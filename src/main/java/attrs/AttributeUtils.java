package attrs;

import android.content.Context;
import android.util.TypedValue;

public final class AttributeUtils {
    private AttributeUtils() {
    }

    // The boolean the theme sets for the attribute, or the default when it sets none.
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, typedValue, true) && typedValue.type == TypedValue.TYPE_INT_BOOLEAN) {
            return typedValue.data != 0;
        }
        return defaultValue;
    }
}
