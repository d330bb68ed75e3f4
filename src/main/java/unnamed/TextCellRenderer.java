/*
 * Shows a combo item's text, or a single space for null.
 */
package unnamed;

import javax.swing.JLabel;

public class TextCellRenderer extends ItemCellRenderer {

	@Override
	public void setLabelText(Object itemValue, int itemIndex, JLabel label) {
		if(itemValue == null) {
			label.setText(" ");			
		} else {
			label.setText(((ComboItem) itemValue).getText());
		}
		
	}

}
