package unnamed;

import javax.swing.ListCellRenderer;

/**
 * Same combo model, but items are drawn with LabelCellRenderer.
 */
public class ListFieldRenderer extends ComboField {

	public ListFieldRenderer(String id, String label) {
		super(id, label);

	}

	@Override
	public ListCellRenderer getRenderer(){
		return new LabelCellRenderer();
	}
	


}
