/*
 * Reads capture groups from a MatchResult snapshot; an index beyond the group count still throws,
 * as MatchResult.group does.
 */
package text;

import java.util.regex.MatchResult;

public final class GroupValues {
    private final MatchResult result;

    public GroupValues(MatchResult result) {
        this.result = result;
    }

    // A group that took no part in the match gives "".
    public String get(int index) {
        String value = result.group(index);
        return value == null ? "" : value;
    }
}
