package unnamed;

/**
 * Escapes text for HTML and XML content (&amp;, &lt;, &gt;, &quot;); with newlineAsBr each line
 * break becomes &lt;br&gt;.
 */
public class TextEncoder extends TextAccumulator {

    public TextEncoder(String value, boolean newlineAsBr) {
        append(escape(value, newlineAsBr));
    }

    private static String escape(String value, boolean newlineAsBr) {
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\n': sb.append(newlineAsBr ? "<br>" : "\n"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
