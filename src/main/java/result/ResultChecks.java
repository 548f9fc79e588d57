/*
 * Gives Java code Kotlin's throwOnFailure for raw result values; the private constructor keeps the
 * class from being instantiated.
 */
package result;

import kotlin.ResultKt;

public final class ResultChecks {
    private ResultChecks() {
    }

    // Rethrows the exception of a failed result; any other value passes.
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
