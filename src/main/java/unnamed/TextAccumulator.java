/*
 * Text buffer that appends strings and character ranges one character at a time, plus static
 * helpers for text and Base64 encoding.
 */
package unnamed;

public abstract class TextAccumulator extends TextBuffer {

    public int depth = 0;
    public int count = 0;

    /**
     * Creates a new instance of TextAccumulator
     */
    public TextAccumulator() {
    }

    public TextAccumulator(int sizeHint) {
        super(sizeHint);
    }

    public TextAccumulator(String initial) {
        // The buffer is sized to the initial text; a null initial string throws
        // NullPointerException here.
        super(initial.length());
        append(initial);
    }

    public TextAppender appendChars(char[] cbuf, int off, int len) {
        // Copies the len characters starting at off.
        for (int i = off; i < off + len; i++) {
            append(cbuf[i]);
        }

        return this;
    }

    public TextAppender append(String v) {
        for (int i = 0; i < v.length(); i++) {
            append(v.charAt(i));
        }

        return this;
    }

    public static String encodeText(String value) {
        return encodeTextFlagged(value, false);
    }

    public static String encodeTextFlagged(String value, boolean newlineAsBr) {
        return new TextEncoder(value, newlineAsBr).toString();
    }

    public static String encodeBase64(String value) {
        return new Base64Encoder(value).toString();
    }

    /**
     * Return the length of the accumulated text.
     */
    public int textLength() {
        // Builds the full string on each call to measure it.
        return toString().length();
    }
}
