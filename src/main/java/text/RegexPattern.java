/*
 * Compiles once in the constructor, so a malformed pattern throws PatternSyntaxException there.
 * find starts a fresh Matcher on each call and hands RegexMatch a toMatchResult snapshot.
 */
package text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import match.RegexMatch;

public final class RegexPattern {
    private final Pattern pattern;

    public RegexPattern(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    // The first match anywhere in the text, or null.
    public static RegexMatch find(RegexPattern regex, CharSequence input) {
        Matcher matcher = regex.pattern.matcher(input);
        return matcher.find() ? new RegexMatch(matcher.toMatchResult()) : null;
    }
}
