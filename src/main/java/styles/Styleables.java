/*
 * Holds the attribute array for reading text-appearance spacing; TypedArray indices 0, 1 and 2
 * follow this array's order.
 */
package styles;

import net.galdedex.smspay.R;

public final class Styleables {
    private Styleables() {
    }

    // A text appearance's spacing attributes, sorted by id as obtainStyledAttributes needs:
    // android:letterSpacing, android:lineHeight and the app's own lineHeight.
    public static final int[] textAppearance = {android.R.attr.letterSpacing, android.R.attr.lineHeight, R.attr.lineHeight};
}
