/*
 * Builds a tree of grouped table-header cells, where each node has a label, a renderer and
 * children that are TableColumn objects or nested nodes. findPath searches the tree depth-first
 * for the chain of nodes leading to a given column. computePreferredSize adds up the widths of a
 * node's columns and sub-groups to size the group's cell. The default renderer copies the table
 * header's colours and font, so group cells match ordinary header cells.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/*
 * Header node grouping table columns and nested header nodes.
 */
public class ColumnHeaderNode {
    public TableCellRenderer headerRenderer;
    /**
     * Holds only TableColumn and ColumnHeaderNode objects, because computePreferredSize casts
     * anything that is not a TableColumn to ColumnHeaderNode.
     */
    public Vector children;
    public String headerValue;
    /**
     * Extra width added once for each direct TableColumn child in computePreferredSize; nested
     * groups apply their own gap.
     */
    public int columnGap = 0;

    public ColumnHeaderNode(String headerValue) {
        this(null, headerValue);
    }

    public ColumnHeaderNode(TableCellRenderer renderer, String headerValue) {
        if (renderer == null) {
            headerRenderer = new DefaultTableCellRenderer() {
                    public Component getTableCellRendererComponent(JTable table,
                        Object value, boolean isSelected, boolean hasFocus,
                        int row, int column) {
                        final JTableHeader header = table.getTableHeader();

                        if (header != null) {
                            setForeground(header.getForeground());
                            setBackground(header.getBackground());
                            setFont(header.getFont());
                        }

                        setHorizontalAlignment(SwingConstants.CENTER);
                        setText((value == null) ? "" : value.toString());
                        setBorder(UIManager.getBorder("TableHeader.cellBorder"));

                        return this;
                    }
                };
        } else {
            headerRenderer = renderer;
        }

        this.headerValue = headerValue;
        children = new Vector();
    }

    public void addChild(Object element) {
        if (element == null)
            return;

        children.addElement(element);
    }

    public Vector findPath(TableColumn tc, Vector path) {
        // The node appends itself to the caller's vector, so the result runs from the starting
        // node down to the node that holds tc directly.
        path.addElement(this);

        if (children.contains(tc))
            return path;

        for (Enumeration e = children.elements(); e.hasMoreElements();) {
            Object obj = e.nextElement(); /* Can be a ColumnHeaderNode or a TableColumn */

            if (obj instanceof ColumnHeaderNode) {
                // Each branch gets its own clone of the path, so nodes added during a failed
                // search stay out of the result; null comes back when no descendant holds tc.
                Vector vector = ((ColumnHeaderNode) obj).findPath(tc,
                        (Vector) path.clone());

                if (vector != null)
                    return vector;
            }
        }

        return null;
    }

    public TableCellRenderer getHeaderRenderer() {
        return headerRenderer;
    }

    public Object getHeaderValue() {
        return headerValue;
    }

    public Dimension computePreferredSize(JTable table) {
        Component comp = headerRenderer.getTableCellRendererComponent(table,
                getHeaderValue(), false, false, -1, -1);
        // The height comes from this node's own cell only; the heights of the children are not
        // considered.
        int prefHeight = comp.getPreferredSize().height;
        int prefWidth = 0;

        for (Enumeration e = children.elements();
                e.hasMoreElements();) {
            Object obj = e.nextElement(); /* Can be a ColumnHeaderNode or a TableColumn */

            if (obj instanceof TableColumn) {
                // Example: columns of width 75 and 100 with columnGap 2 give 77 + 102 = 179.
                prefWidth += ((TableColumn) obj).getWidth() + columnGap;
            } else {
                prefWidth += ((ColumnHeaderNode) obj).computePreferredSize(table).width;
            }
        }

        return new Dimension(prefWidth, prefHeight);
    }
}
