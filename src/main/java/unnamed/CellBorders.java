package unnamed;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Borders of table cells: the focused cell, and its editor, get the look and feel's focus
 * border; the other cells an empty border of the same size.
 */
public class CellBorders {

	public static final Border focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");

	public static final Border noFocusBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
}
