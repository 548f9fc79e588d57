/*
 * The same id goes both to ContextThemeWrapper and to themeResId, so the field names the theme
 * this wrapper was built with.
 */
package wrapper;

import android.content.Context;
import android.view.ContextThemeWrapper;

// A context wrapper that remembers which theme it applies.
public class ThemedContextWrapper extends ContextThemeWrapper {
    public final int themeResId;

    public ThemedContextWrapper(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }
}
