/*
 * Loads HTML pages from the classpath into a JEditorPane, and also offers geometry, screen-size
 * and text-wrapping helpers. setPage and setPageWithAnchor go through loadPageText, which reads
 * the resource and sets the pane's HTMLDocument base URL to the page's location; scrolling to an
 * anchor is deferred with invokeLater. toWrappedHtml combines getScreenDisplayMode and wrapText to
 * turn plain text into tooltip HTML whose lines fit the screen width.
 */
package unnamed;

import java.awt.Container;
import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLDocument;

public class HtmlPages {
    /**
     * Maps a resource path to its decoded page text. It is filled only by loadPageText when
     * useCache is true, is never emptied, and is shared by all callers.
     */
    private static Map pageCache;

    /**
     * Always loads the page fresh from the classpath, neither reading nor filling the cache.
     */
    public static void setPage(final JEditorPane editorPane, String page, final String anchor) throws IOException {
        setPageWithAnchor(editorPane, page, anchor, false);
    }

    public static void setPageWithAnchor(final JEditorPane editorPane, String page, final String anchor, boolean useCache) throws IOException {
        // The argument is evaluated first, so the document base is already set when setText parses
        // the page. The pane's document must be an HTMLDocument, or the cast in loadPageText
        // throws ClassCastException.
        editorPane.setText(loadPageText(editorPane, page, useCache));
        editorPane.requestFocus();
        if (anchor != null) {
            // Queued with invokeLater, so the scroll happens after this method returns rather than
            // during it.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    editorPane.scrollToReference(anchor);
                }
            });
        }
    }

    public static String loadPageText(JEditorPane editorPane, String page) throws IOException {
        return loadPageText(editorPane, page, false);
    }

    public static String loadPageText(JEditorPane editorPane, String page, boolean useCache) throws IOException {
        String textPage;
        // Looked up for cached pages too, so the base URL is reset on every call.
        URL docBase = HtmlPages.class.getResource(page);
        if (useCache && pageCache.containsKey(page)) {
            textPage = (String) pageCache.get(page);
        } else {
            InputStream stream = HtmlPages.class.getResourceAsStream(page);
            if (stream == null) {
                throw new IOException("Page not found in classpath: " + page);
            }
            StringBuffer output = new StringBuffer();
            try {
                // Bytes are decoded as ISO-8859-1 whatever charset the page declares, giving one
                // character per byte.
                InputStreamReader reader = new InputStreamReader(stream, "ISO-8859-1");
                try {
                    char[] buffer = new char[128];
                    int charsRead = -1;
                    while (true) {
                        charsRead = reader.read(buffer, 0, buffer.length);
                        if (charsRead == -1) {
                            break;
                        }
                        output.append(buffer, 0, charsRead);
                    }
                } finally {
                    reader.close();
                }
            } finally {
                stream.close();
            }
            textPage = output.toString();
            if (useCache) {
                pageCache.put(page, textPage);
            }
        }
        ((HTMLDocument) editorPane.getDocument()).setBase(docBase);
        return textPage;
    }

    /**
     * Converts a component's location into parent's coordinates by adding each ancestor's location
     * while walking up. The size comes from the last container reached, which is the child of
     * parent on the path, unless component is itself a direct child of parent. For example, a
     * component at (5,5) in a panel at (10,20) inside parent gives location (15,25) with the
     * panel's size. If parent is not an ancestor, the walk stops at the top-level container.
     */
    public static Rectangle getBoundsWithin(JComponent component, JPanel parent) {
        Rectangle bounds = component.getBounds(null);
        Container container = component;
        while (container.getParent() != null && container.getParent() != parent) {
            int x = bounds.getLocation().x;
            int y = bounds.getLocation().y;
            Point location = container.getParent().getBounds().getLocation();
            bounds.setLocation(x + location.x, y + location.y);
            container = container.getParent();
        }
        bounds.setSize(container.getSize());
        return bounds;
    }

    public static DisplayMode getScreenDisplayMode() {
        return getScreenDisplayMode(0);
    }

    /**
     * nr indexes the screen device array from GraphicsEnvironment; an index beyond its end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static DisplayMode getScreenDisplayMode(int nr) {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()[nr].getDisplayMode();
    }

    /**
     * maxChars is the width of a line in characters. Lines break at the separator nearest the
     * limit, and the separator begins the next line.
     */
    public static String wrapText(String text, String textWrapChar, String newLine, int maxChars) {
        StringBuffer wrappedText = new StringBuffer();
        int textLength = text.length();
        int lastPos = 0;
        int newPos = 0;
        // Example with text aaa bbb ccc, separator space and maxChars 5: the limit is 5 and the
        // nearest spaces are at 3 and 7. Both are 2 away, and the tie takes 7, giving aaa bbb, a
        // new line, then " ccc". The loop then ends because the 4 remaining characters fit.
        while (textLength - newPos > maxChars) {
            int firstIndex = text.lastIndexOf(textWrapChar, lastPos + maxChars);
            int secondIndex = text.indexOf(textWrapChar, lastPos + maxChars);
            // Pick the wrap position from the separators before and after the line limit
            if (firstIndex == -1) {
                newPos = secondIndex;
            } else if (secondIndex == -1) {
                newPos = firstIndex;
            } else {
                // The distances are measured from the line limit, lastPos + maxChars.
                newPos = lastPos + maxChars - firstIndex < secondIndex - lastPos - maxChars ? firstIndex : secondIndex;
            }
            // When there is no separator, or none past the current line start, making textLength
            // equal newPos ends the loop. The unwrapped rest is then appended as the last line, so
            // abcdefgh with maxChars 3 comes back unchanged.
            if (newPos == -1 || newPos <= lastPos) {
                newPos = lastPos;
                textLength = newPos;
            } else {
                wrappedText.append(text.substring(lastPos, newPos)).append(newLine);
                lastPos = newPos;
            }
        }
        return wrappedText.append(text.substring(newPos)).toString();
    }

    public static String toWrappedHtml(String text) {
        int screenWidth;
        try {
            screenWidth = getScreenDisplayMode().getWidth();
        } catch (InternalError e) {
            screenWidth = 800;
        }
        JToolTip tooltip = new JToolTip();
        // Characters per line is the screen width divided by the width of m in the tooltip font,
        // e.g. 1280 / 8 = 160. A width of 800 pixels is used when the display mode lookup throws
        // InternalError.
        int maxChars = screenWidth / tooltip.getFontMetrics(tooltip.getFont()).charWidth('m');
        return "<HTML>" + wrapText(text, " ", "<BR>", maxChars) + "</HTML>";
    }

    /**
     * Returns the largest of the table's row height and each cell's rendered preferred height plus
     * margin above and below. For example, row height 16 and a 30-pixel cell with margin 2 give
     * 34. The method does not change the table.
     */
    public static int computeRowHeight(JTable table, int row, int margin) {
        int height = table.getRowHeight();
        for (int column = 0; column < table.getColumnCount(); column++) {
            height = Math.max(height, table.prepareRenderer(table.getCellRenderer(row, column), row, column).getPreferredSize().height + (margin * 2));
        }
        return height;
    }

    static {
        pageCache = new HashMap();
    }
}
