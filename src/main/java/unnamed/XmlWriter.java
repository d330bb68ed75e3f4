package unnamed;

public class XmlWriter
    extends TextAppenderBase {

    public static String wrapCdata(String text) {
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

    public XmlWriter openTag(String tag, boolean append) {
        return openTag(tag, null, append);
    }

    public XmlWriter openTag(String tag, String params, boolean append) {
        append('<').append(tag);
        if (params != null) {
            append(' ').append(params);
        }
        append('>');
        if (append) {
            newLine();
        }
        return this;
    }

    public XmlWriter closeTag(String tag) {
        return closeTag(tag, true);
    }

    public XmlWriter closeTag(String tag, boolean append) {
        append("</").append(tag).append('>');
        if (append) {
            newLine();
        }
        return this;
    }

    public XmlWriter writeElement(String tag, Object content) {
        return writeElement(tag, content.toString());
    }

    public XmlWriter writeElement(String tag, String content) {
        openTag(tag, false);
        append(content, false);
        closeTag(tag);
        return this;
    }

    public XmlWriter writeBooleanElement(String tag, String at, boolean content) {
        return writeAttributeElement(tag, at, String.valueOf(content), false);
    }

    public XmlWriter writeAttributeElement(String tag, String at, String content, boolean append) {
        openTag(tag, at, append);
        append(content, append);
        return closeTag(tag, true);
    }

}
