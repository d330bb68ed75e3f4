package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Edits table cells using the owner's own text field and numeric delegate.
 */
public class ColumnEditorDelegate extends DefaultCellEditor
{
	public final LongCell owner;

	public ColumnEditorDelegate(LongCell owner, JTextField field)
	{
		super(field);
		this.owner = owner;
		// The default delegate is replaced before the field's listener is added, so Enter reaches
		// the numeric delegate.
		delegate = new NumericCellEditorDelegate(this, owner, field);

		field.addActionListener(delegate);
		field.setBorder(BorderFactory2.focusBorder);
	}
}
