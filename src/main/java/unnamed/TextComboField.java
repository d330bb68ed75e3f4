package unnamed;

import javax.swing.ListCellRenderer;

/**
 * Same combo field, but items are drawn with TextCellRenderer.
 */
public class TextComboField extends ComboField {

	public TextComboField(String labelText, String id) {
		super(labelText, id);

	}

	@Override
	public ListCellRenderer getRenderer(){
		return new TextCellRenderer();
	}
	


}
