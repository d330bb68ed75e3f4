/*
 * Strips accents, then turns the euro and plus-minus signs into HTML entities.
 */
package unnamed;

public class HtmlEscaper {

  public static String escapeHtml(String text) {
    
    String out = StringUtils.stripAccents(text);
    out = StringUtils.replace(out,"\u20AC","&euro;");
    out = StringUtils.replace(out,"\u00B1","&plusmn;");
    
    return out;
  }
}
