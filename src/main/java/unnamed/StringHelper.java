/*
 * Provides null-checked substring search and a blank test over character sequences. indexOf
 * delegates to String.indexOf for String input and otherwise scans start positions, comparing the
 * needle character by character. contains and isBlank build on it or on Character tests.
 */
package unnamed;

public abstract class StringHelper {

    public static final int indexOf(CharSequence string, String needle, int startIndex) {

        // getClass() throws NullPointerException when string is null.
        string.getClass();

        if (string instanceof String) return ((String) string).indexOf(needle, startIndex);

        // Negative start positions are clamped to 0.
        int clampedStartIndex = startIndex < 0 ? 0 : startIndex;
        int endIndex = string.length();
        int stringLength = string.length();

        if (endIndex > stringLength) {
            endIndex = stringLength;
        }

        IntStepRange range = new IntStepRange(clampedStartIndex, endIndex, 1);
        boolean isString = string instanceof String;
        int last = range.last;

        if (isString) {
            if (clampedStartIndex <= last) {

                while (true) {
                    if (needle.regionMatches(0, (String) string, clampedStartIndex, needle.length())) {
                        return clampedStartIndex;
                    }
                    if (clampedStartIndex == last) break;
                    clampedStartIndex++;
                }
            }
        } else if (clampedStartIndex <= last) {

            while (true) {

                int length = needle.length();
                string.getClass();
                boolean matches = true;
                // A start position is tried only if the needle fits before the end. For example,
                // on a StringBuilder "abcabc" with needle "ca" from 1, position 1 compares "bc"
                // and fails, and position 2 matches and returns 2.
                if (clampedStartIndex >= 0 && needle.length() - length >= 0 && clampedStartIndex <= string.length() - length) {

                    for (int i = 0; i < length; i++) {
                        matches = (needle.charAt(i) == string.charAt(clampedStartIndex + i));
                        if (!matches) {
                            break;
                        }
                    }
                    if (matches) {
                        return clampedStartIndex;
                    }
                }

                if (clampedStartIndex == last) break;
                clampedStartIndex++;
            }
        }

        return -1;
    }

    public static boolean contains(String haystack, String needle) {

        haystack.getClass();
        return indexOf(haystack, needle, 0) >= 0;
    }

    public static boolean isBlank(String str) {

        str.getClass();

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Space characters that are not whitespace, such as the no-break space, also count as
            // blank. An empty string returns true.
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                return false;
            }
        }
        return true;
    }
}
