/*
 * Builds XML text on top of TextAppenderBase, writing open and close tags with optional
 * attributes, one-line elements and CDATA sections, each method returning this for chaining.
 * Element writers put the content between the tags on the same line unless asked otherwise, and
 * always end with a line break after the closing tag.
 */
package unnamed;

public class XmlWriter
    extends TextAppenderBase {

    public static String wrapCdata(String text) {
        // The 12 extra characters cover the 9-character opening marker and the 3-character closing
        // marker.
        StringBuffer sb = new StringBuffer(text.length() + 12);
        sb.append("<![CDATA[").append(text).append("]]>");
        return sb.toString();
    }

    public XmlWriter() {
    }
    
    public XmlWriter(TextAppender appender) {
        super(appender);
    }

    public XmlWriter(String text) {
        super(text);
    }

    public XmlWriter(int bufferSize) {
        super(bufferSize);
    }

    public XmlWriter openTag(String tag, boolean lineBreak) {
        return openTag(tag, null, lineBreak);
    }

    public XmlWriter openTag(String tag, String attributes, boolean lineBreak) {
        append('<').append(tag);
        if (attributes != null) {
            append(' ').append(attributes);
        }
        append('>');
        if (lineBreak) {
            newLine();
        }
        return this;
    }

    public XmlWriter closeTag(String tag) {
        return closeTag(tag, true);
    }

    public XmlWriter closeTag(String tag, boolean lineBreak) {
        append("</").append(tag).append('>');
        if (lineBreak) {
            newLine();
        }
        return this;
    }

    /**
     * content must be non-null, since toString is called on it.
     */
    public XmlWriter writeElement(String tag, Object content) {
        return writeElement(tag, content.toString());
    }

    public XmlWriter writeElement(String tag, String content) {
        openTag(tag, false);
        append(content, false);
        closeTag(tag);
        return this;
    }

    /**
     * Example: tag "x", attributes "a=\"1\"" and true give <x a="1">true</x> followed by a line
     * break.
     */
    public XmlWriter writeBooleanElement(String tag, String attributes, boolean content) {
        return writeAttributeElement(tag, attributes, String.valueOf(content), false);
    }

    public XmlWriter writeAttributeElement(String tag, String attributes, String content, boolean lineBreak) {
        openTag(tag, attributes, lineBreak);
        append(content, lineBreak);
        return closeTag(tag, true);
    }

}
