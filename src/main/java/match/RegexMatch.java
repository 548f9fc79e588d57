package match;

import java.util.regex.MatchResult;

import text.GroupValues;

public final class RegexMatch {
    private final MatchResult result;

    public RegexMatch(MatchResult result) {
        this.result = result;
    }

    public GroupValues groupValues() {
        return new GroupValues(result);
    }
}
