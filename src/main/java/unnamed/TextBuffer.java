package unnamed;

/**
 * Text buffer backed by a StringBuffer.
 */
public class TextBuffer extends AbstractCharBuffer {
    // Created on first use: the superclass constructor calls ensureCapacity before this
    // class's fields are initialised.
    private StringBuffer buffer;

    public TextBuffer() {
        super();
    }

    public TextBuffer(int size) {
        super(size);
    }

    public TextAppender append(char c) {
        buffer().append(c);
        return this;
    }

    public void ensureCapacity(int capacity) {
        buffer().ensureCapacity(capacity);
    }

    public int length() {
        return buffer().length();
    }

    public String toString() {
        return buffer().toString();
    }

    private StringBuffer buffer() {
        if (buffer == null) {
            buffer = new StringBuffer();
        }
        return buffer;
    }
}
