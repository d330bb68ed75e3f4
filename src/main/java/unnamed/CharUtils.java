package unnamed;

import java.text.Normalizer;

/**
 * Character helpers used by StringUtils.
 */
public class CharUtils {

    public static boolean isWhitespace(char c) {
        return Character.isWhitespace(c);
    }

    /**
     * Returns the letter without its accent, e.g. 'ã' gives 'a'; other characters come back as
     * they are. Unless preserveCase is set, a stripped letter is given in lower case.
     */
    public static char stripAccent(char c, boolean preserveCase) {
        if (c < 128) {
            return c;
        }
        String base = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
        char stripped = base.charAt(0);
        if (stripped == c || stripped >= 128) {
            return c;
        }
        return preserveCase ? stripped : Character.toLowerCase(stripped);
    }

    /**
     * One byte per character (the low 8 bits): the inverse of ByteEncoder.toChars.
     */
    public static byte[] toBytes(char[] chars) {
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            bytes[i] = (byte) chars[i];
        }
        return bytes;
    }

    private CharUtils() {
    }
}
