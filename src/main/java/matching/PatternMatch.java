/*
 * One find of DiagnosticReport's package-name pattern: the matcher positioned on the match and
 * the text it searched.
 */
package matching;

import java.util.regex.Matcher;

public final class PatternMatch {
    public final Matcher matcher;
    public final CharSequence input;

    public PatternMatch(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }
}
