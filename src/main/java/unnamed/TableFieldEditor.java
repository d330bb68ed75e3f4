package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * A table field: the table, in its own scroll pane, with one FormField per column giving the
 * column's title, cell renderer and cell editor.
 */
public class TableFieldEditor extends JPanel {

	private final JTable table;
	private final JScrollPane scrollPane;

	public TableFieldEditor(TableModel model, FormField[] columns, int[] widths) {
		super(new BorderLayout());
		table = new JTable(model);
		// Columns stay where they are, so a column key always finds the same view index.
		table.setTableHeader(new ReorderlessTableHeader(table.getColumnModel()));
		table.setRowHeight(20);
		table.setSurrendersFocusOnKeystroke(true);
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		int width = 0;
		for (int i = 0; i < columns.length; i++) {
			width += widths[i];
			TableColumn column = table.getColumnModel().getColumn(i);
			column.setHeaderValue(columns[i].label.getText());
			column.setPreferredWidth(widths[i]);
			column.setCellRenderer(columns[i].getTableCellRenderer());
			column.setCellEditor(columns[i].getTableCellEditor());
		}
		table.setPreferredScrollableViewportSize(new Dimension(width, 8 * table.getRowHeight()));
		scrollPane = new JScrollPane(table);
		add(scrollPane, BorderLayout.CENTER);
	}

	public JTable getTable() {
		return table;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}
}
