package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * Field that picks one of a list of ComboItems in a combo box.
 */
public class ComboField extends FormField {

	public JComboBox combo;

	/**
	 * Set while the program changes the selection, which JComboBox reports as an action too; only
	 * the user's choices reach the listeners.
	 */
	private boolean adjusting;

	public ComboField(String labelText, String id) {
		super(labelText, id);
		combo = (JComboBox) component;
		combo.setRenderer(getRenderer());
	}

	public JComponent createComponent() {
		return new JComboBox();
	}

	public ListCellRenderer getRenderer() {
		return new ItemCellRenderer();
	}

	public void addOption(short value, String text) {
		adjusting = true;
		combo.addItem(new ComboItem(String.valueOf(value), text));
		combo.setSelectedIndex(-1);
		adjusting = false;
	}

	public ComboItem getSelectedItem() {
		return (ComboItem) combo.getSelectedItem();
	}

	/**
	 * The value of the chosen item, or 0 when none is chosen.
	 */
	public short getValue() {
		return getSelectedItem() == null ? 0 : Short.parseShort(getSelectedItem().value);
	}

	public void setValue(short value) {
		select(String.valueOf(value), false);
	}

	/**
	 * The text of the chosen item, or null when none is chosen.
	 */
	public String getText() {
		return getSelectedItem() == null ? null : getSelectedItem().getText();
	}

	public void setText(String text) {
		select(text, true);
	}

	public void clear() {
		select(null, false);
	}

	/**
	 * Chooses the item with the given value (or text); none matching leaves no item chosen.
	 */
	private void select(String wanted, boolean byText) {
		int index = -1;
		for (int i = 0; i < combo.getItemCount(); i++) {
			ComboItem item = (ComboItem) combo.getItemAt(i);
			if (wanted != null && wanted.equals(byText ? item.getText() : item.value))
				index = i;
		}
		adjusting = true;
		combo.setSelectedIndex(index);
		adjusting = false;
	}

	public boolean isEmpty() {
		return getSelectedItem() == null;
	}

	public void addActionListener(final ActionListener listener) {
		combo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!adjusting)
					listener.actionPerformed(e);
			}
		});
	}

	public void addFocusListener(FocusListener listener) {
		combo.addFocusListener(listener);
	}

	public TableCellEditor getTableCellEditor() {
		return new DefaultCellEditor(combo);
	}
}
