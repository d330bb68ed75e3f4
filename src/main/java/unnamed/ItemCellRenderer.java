package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renders combo entries as ComboItem values, with a fixed 16 pixel row height.
 */
public class ItemCellRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		JLabel combo = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		combo.setPreferredSize(new Dimension(combo.getPreferredSize().width, 16));
		// The label text is taken from the ComboItem, not from toString(). The width is then fixed
		// at 80 so long descriptions do not widen the combo.
		setLabelText(value, index, combo);
		combo.setPreferredSize(new Dimension(80, 16));

		return combo;
	}

	/**
	 * Index -1 is the closed combo box display and shows the description. List rows show the
	 * label. Null shows a single space so the row keeps its height.
	 */
	public void setLabelText(Object value, int index, JLabel combo)
	{
		if (value == null)
			combo.setText(" ");
		else if (index == -1)
			combo.setText(((ComboItem) value).getDescription());
		else
			combo.setText(((ComboItem) value).getLabel());
	}
}
