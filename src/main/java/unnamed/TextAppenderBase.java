package unnamed;

/**
 * Base of the text writers (XmlWriter): appends to a target appender, a TextBuffer unless one is
 * given; toString returns the target's text.
 */
public class TextAppenderBase implements TextAppender {

    private final TextAppender target;

    public TextAppenderBase() {
        this(new TextBuffer());
    }

    public TextAppenderBase(TextAppender target) {
        this.target = target;
    }

    public TextAppenderBase(String text) {
        this(new TextBuffer());
        append(text);
    }

    public TextAppenderBase(int bufferSize) {
        this(new TextBuffer(bufferSize));
    }

    public TextAppender append(char c) {
        target.append(c);
        return this;
    }

    public TextAppender append(char[] buff, int offset, int len) {
        target.append(buff, offset, len);
        return this;
    }

    public TextAppender append(String str) {
        target.append(str);
        return this;
    }

    /**
     * Appends content text, escaped for markup.
     */
    public TextAppender append(String text, boolean newlineAsBr) {
        return append(TextAccumulator.encodeTextFlagged(text, newlineAsBr));
    }

    /**
     * Appends text as it is (markup, a CDATA section).
     */
    public TextAppender writeRaw(String text) {
        return append(text);
    }

    public TextAppender newLine() {
        target.newLine();
        return this;
    }

    public String toString() {
        return target.toString();
    }
}
