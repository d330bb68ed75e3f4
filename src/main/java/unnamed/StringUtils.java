/*
 * Static string helpers for blank and digit checks, padding, literal search-and-replace, accent
 * stripping, whitespace trimming and squeezing, stack trace capture and line wrapping. Many of the
 * text transforms return null for null input and hand back an empty input unchanged; the padding
 * wrappers all funnel into pad, and replace, replaceIgnoreCase and remove all funnel into
 * replaceImpl and replaceInto.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StringUtils {

    public static boolean isBlank(String str) {
        return isEmptyOrBlank(str, true);
    }

    /**
     * With trim, whitespace-only text such as "  " counts as blank; without it only null or the
     * empty string does.
     */
    public static boolean isEmptyOrBlank(String str, boolean trim) {
        return str == null ||
            (trim && str.trim().length() == 0) || 
            (!trim && str.length() == 0);
    }

    /**
     * Unlike isInteger, no sign is accepted and each character must pass DigitUtils.isDigit.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        if (str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!DigitUtils.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * One leading + or - is allowed but must be followed by at least one digit, so "-12" passes
     * and "-" fails; the length is not bounded, so passing does not mean the value fits in an int.
     */
    public static boolean isInteger(String str) {
        if (str == null) {
            return false;
        }
        int length = str.length();
        if (length < 1) {
            return false;
        }
        int i = 0;
        if (str.charAt(i) == '+' || str.charAt(i) == '-') {
            i++;
            if (i == length) {
                return false;
            }
        }
        while (i < length) {
            if (!DigitUtils.isDigit(str.charAt(i))) {
                return false;
            }
            i++;
        }
        return true;
    }

    public static String pad(
        String str,
        char padWith,
        int minLength,
        boolean pre) {
        // Longer text is returned as is, never truncated.
        if ((str != null) && (str.length() >= minLength)) {
            return str;
        }
        // Example: pad("7", '0', 3, true) needs 2 pad characters and gives "007"; a null string
        // yields minLength pad characters alone.
        int size = (str == null) ? minLength : (minLength - str.length());
        StringBuffer sb = new StringBuffer(size);
        if (!pre && str != null) {
            sb.append(str);
        }
        for (int i = 0; i < size; i++) {
            sb.append(padWith);
        }
        if (pre && str != null) {
            sb.append(str);
        }
        return sb.toString();
    }

    public static String padRight(String str, int minLength) {
        return padWithSpaces(str, minLength, false);
    }

    public static String padWithSpaces(String str, int minLength, boolean pre) {
        return pad(str, ' ', minLength, pre);
    }

    public static String zeroPadInt(int value, int minLength) {
        return zeroPad(String.valueOf(value), minLength);
    }

    public static String zeroPad(String str, int minLength) {
        return pad(str, '0', minLength, true);
    }

    public static String padLeftWith(String str, char padWith, int minLength) {
        return pad(str, padWith, minLength, true);
    }

    /**
     * Passing null as the replacement drops every occurrence, e.g. remove("A-B-C", "-") gives
     * "ABC".
     */
    public static String remove(String source, String remove) {
        return replace(source, remove, null);
    }

    public static String replaceIgnoreCase(String str, String search, String replace) {
        return replaceImpl(str, search, replace, true);
    }

    public static String replace(String str, String search, String replace) {
        return replaceImpl(str, search, replace, false);
    }

    /**
     * Null or empty source text and a null or empty search all return the source unchanged, which
     * also keeps the search loop from spinning forever on an empty pattern.
     */
    private static String replaceImpl(String str, String search, String replace, boolean ignoreCase) {
        if (str == null) {
            return null;
        }
        if (str.length() == 0) {
            return str;
        }
        if (search == null) {
            return str;
        }
        if (search.length() == 0) {
            return str;
        }
        StringBuffer sb = new StringBuffer(str.length());
        replaceInto(str, search, replace, sb, ignoreCase);
        return sb.toString();
    }

    private static void replaceInto(String str, String search, String replace, StringBuffer sb, boolean ignoreCase) {
        if (str == null) {
            return;
        }
        if (str.length() == 0) {
            return;
        }
        if (search == null) {
            sb.append(str);
            return;
        }
        if (search.length() == 0) {
            sb.append(str);
            return;
        }
        int start = 0;
        // For the case-insensitive path the positions come from lowercased copies but the copied
        // segments come from the original, so unmatched text keeps its case.
        int end = ignoreCase ?
            str.toLowerCase().indexOf(search.toLowerCase()) : str.indexOf(search);
        // Trace for replace("a-b-c", "-", "+"): matches at 1 and 3 append "a+" and "b+", then
        // start is 4 and the tail "c" is appended after the loop.
        while (end != -1) {
            sb.append(str.substring(start, end));
            if (replace != null) {
                sb.append(replace);
            }
            start = end + search.length();
            end = ignoreCase ?
                str.toLowerCase().indexOf(search.toLowerCase(), start) : str.indexOf(search, start);
        }
        if (start < str.length()) {
            sb.append(str.substring(start));
        }
    }

    /**
     * Only the first occurrence is replaced, and text and search must be non-null since there is
     * no null handling.
     */
    public static String replaceFirst(
        String text,
        String search,
        String replace) {
        int i = 0;
        if ((i = text.indexOf(search)) == -1) {
            return text;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(text.substring(0, i));
        sb.append(replace);
        sb.append(text.substring(i + search.length()));
        return sb.toString();
    }

    public static String stripAccents(String text) {
        return stripAccents(text, true);
    }

    /**
     * Each character is mapped on its own through CharUtils.stripAccent, with preserveCase passed
     * through.
     */
    public static String stripAccents(String text, boolean preserveCase) {
        if (text == null) {
            return null;
        }
        if (text.length() == 0) {
            return text;
        }
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            sb.append(CharUtils.stripAccent(text.charAt(i), preserveCase));
        }
        return sb.toString();
    }

    /**
     * Renders the trace through a PrintWriter over a StringWriter; the writers are closed before
     * the buffer is read, and any exception is rethrown unchecked with its cause.
     */
    public static String stackTraceToString(Throwable t) {
        try {
            StringWriter sw = new StringWriter();
            try {
                PrintWriter pw = new PrintWriter(sw);
                try {
                    t.printStackTrace(pw);
                }
                finally {
                    pw.close();
                }
            }
            finally {
                sw.close();
            }
            return sw.toString();
        }
        catch (Exception ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }

    public static String trimLeading(String text) {
        if (text == null) {
            return null;
        }
        if (text.length() == 0) {
            return text;
        }
        StringBuffer sb = new StringBuffer(text.length());
        boolean trim = false;
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            // Once the first character that is not whitespace is seen, trim stays true and every
            // later character, whitespace included, is kept.
            if (!trim) {
                trim = !CharUtils.isWhitespace(c);
            }
            if (trim) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String squeezeSpaces(String text) {
        if (text == null) {
            return null;
        }
        if (text.length() == 0) {
            return text;
        }
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            // Only a preceding plain space suppresses whitespace, so "a  b" becomes "a b" while a
            // run of tabs is kept.
            final char prev = (i == 0) ? 0 : text.charAt(i - 1);
            if (CharUtils.isWhitespace(c)) {
                if (prev != ' ') {
                    sb.append(c);
                }
            }
            else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String trimTrailing(String text) {
        if (text == null) {
            return null;
        }
        if (text.length() == 0) {
            return text;
        }
        StringBuffer sb = new StringBuffer(text.length());
        boolean trim = false;
        // Scans backwards so trailing whitespace is skipped until the first other character, then
        // the collected characters are reversed back into order.
        for (int i = text.length() - 1; i >= 0; i--) {
            final char c = text.charAt(i);
            final boolean ws = CharUtils.isWhitespace(c);
            if (!trim) {
                trim = !ws;
            }
            if (trim) {
                sb.append(c);
            }
        }
        return sb.reverse().toString();
    }

    public static String removeLeading(String text, char leading) {
        if (text == null) {
            return null;
        }
        if (text.length() == 0) {
            return text;
        }
        StringBuffer sb = new StringBuffer(text.length());
        boolean remove = false;
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (!remove) {
                // Drops only the leading run of the given character, e.g. removeLeading("00120",
                // '0') gives "120".
                remove = c != leading;
            }
            if (remove) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String normalizeSpaces(String text) {
        if (text == null) {
            return null;
        }
        if (text.length() == 0) {
            return text;
        }
        // Trailing whitespace is cut first, then leading, then inner runs are squeezed, e.g. "  a
        // b  " becomes "a b".
        return squeezeSpaces(trimLeading(trimTrailing(text)));
    }

    public static byte[] toBytes(String str) {
        return CharUtils.toBytes(str.toCharArray());
    }

    public static String wrapLines(String text, int length, String lineSep) {
        return wrapLines(text, length, " ", lineSep);
    }

    public static String wrapLines(
        String text,
        int length,
        String separator,
        String lineSep) {
        if (text == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        // Text shorter than length is returned unchanged; text of exactly length also skips the
        // loop and is appended whole.
        if (text.length() < length) {
            return text;
        }
        String before = null;
        int index = -1;
        // Each pass cuts at the last separator inside the first length characters and drops that
        // separator, or hard-cuts at length when none is found: wrapLines("aaa bbb ccc", 5, " ",
        // "\n") gives "aaa", "bbb" and "ccc" on three lines.
        while (text.length() > length) {
            before = text.substring(0, length);
            index = before.lastIndexOf(separator);
            sb.append(text.substring(0, (index != -1) ? index : length));
            sb.append(lineSep);
            text = text.substring(
                (index != -1) ?
                (index + separator.length()) : length);
        }
        sb.append(text);
        return sb.toString();
    }

    private StringUtils() {
    }

}
