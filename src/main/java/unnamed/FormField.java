package unnamed;

import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Base of the form's field widgets: a label, one input component made by createComponent, and
 * the key of the field. The same field can also serve as a table column, through its cell
 * renderer and cell editor.
 */
public abstract class FormField {

	public String key;
	public JLabel label;
	public JComponent component;
	private int columns;

	public FormField(String labelText, String id) {
		key = id;
		label = new JLabel(labelText);
		component = createComponent();
	}

	public abstract JComponent createComponent();

	public abstract void addActionListener(ActionListener listener);

	public abstract void addFocusListener(FocusListener listener);

	public abstract void clear();

	public abstract TableCellEditor getTableCellEditor();

	/**
	 * Makes the panel hear the actions, focus changes and keys that FormPanel turns into
	 * activations.
	 */
	public void addListener(FormPanel panel) {
		addActionListener(panel);
		addFocusListener(panel);
		component.addKeyListener(panel);
	}

	/**
	 * A field that always holds a value, such as a check box, is never empty.
	 */
	public boolean isEmpty() {
		return false;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public int getColumnCount() {
		return columns;
	}

	public TableCellRenderer getTableCellRenderer() {
		return new DefaultTableCellRenderer();
	}
}
