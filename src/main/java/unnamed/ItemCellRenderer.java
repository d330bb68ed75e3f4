/*
 * List renderer for ComboItem values that shows the description in the combo box's closed display
 * and the label in the list rows, at a fixed size.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class ItemCellRenderer extends DefaultListCellRenderer
{
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// The first size keeps the computed width with a height of 16; after the text is set, the
		// size is fixed to 80 by 16, so the final width never depends on the text.
		label.setPreferredSize(new Dimension(label.getPreferredSize().width, 16));
		setLabelText(value, index, label);
		label.setPreferredSize(new Dimension(80, 16));

		return label;
	}

	public void setLabelText(Object value, int index, JLabel label)
	{
		// Index -1 is the value shown in a closed combo box; a null value gets a single space, so
		// the row keeps its height.
		if (value == null)
			label.setText(" ");
		else if (index == -1)
			label.setText(((ComboItem) value).getDescription());
		else
			label.setText(((ComboItem) value).getLabel());
	}
}
