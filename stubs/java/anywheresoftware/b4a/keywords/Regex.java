// Replacement of the B4A runtime's Regex keywords.
package anywheresoftware.b4a.keywords;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {
    public static MatcherWrapper Matcher(String pattern, String text) {
        MatcherWrapper m = new MatcherWrapper();
        m.matcher = Pattern.compile(pattern).matcher(text);
        return m;
    }

    public static class MatcherWrapper {
        Matcher matcher;

        public boolean Find() {
            return matcher.find();
        }

        public String Group(int index) {
            return matcher.group(index);
        }

        public String getMatch() {
            return matcher.group();
        }
    }
}
