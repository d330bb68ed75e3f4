/*
 * Right-aligned text input for a whole number, nine columns wide, that works both as a form field
 * and as a JTable cell. Both the field jt and the renderer's own field use a DigitsOnlyFilter
 * wrapping MaxLengthFilter(9). Table editing goes through a LongCellEditor built on jt itself.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AbstractDocument;

public class LongCell extends TextInputField
{
	public LongCell(String labelText, String id)
	{
		super(labelText, id);

		setColumns(9);
		jt.setMinimumSize(jt.getPreferredSize());
		jt.setHorizontalAlignment(JTextField.RIGHT);

		((AbstractDocument) jt.getDocument()).setDocumentFilter(new DigitsOnlyFilter(new MaxLengthFilter(9)));
	}

	@Override
	public JComponent createComponent()
	{
		return new JTextField(9);
	}

	public long getLongValue()
	{
		// An empty field reads as 0; any other text parseLong cannot read throws
		// NumberFormatException.
		if (jt.getText().length() == 0) return (0);
		return (Long.parseLong(jt.getText()));
	}

	public void setLongValue(long value)
	{
		jt.setText(Long.toString(value));
	}

	@Override
	public TableCellRenderer getTableCellRenderer()
	{
		final JTextField field;

		// The renderer creates this field once and reuses it for every cell, so each call has to
		// reset the text, colours and border.
		field = new JTextField(9);
		field.setHorizontalAlignment(JTextField.RIGHT);
		((AbstractDocument) field.getDocument()).setDocumentFilter(new DigitsOnlyFilter(new MaxLengthFilter(9)));

		return new TableCellRenderer()
		{
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
			{
				if (value != null) field.setText(value.toString());
				else
				{
					// A null value leaves the field empty.
					field.setText("0");
					field.setText("");
				}

				// A selected cell without focus takes the table's selection colours; the focused
				// cell keeps the normal colours and shows the focus border instead.
				field.setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
				field.setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
				field.setBorder(hasFocus ? CellBorders.focusBorder : CellBorders.noFocusBorder);

				return field;
			}
		};
	}

	@Override
	public TableCellEditor getTableCellEditor()
	{
		// A new editor is made on each call, but it shares jt, so table edits land in this
		// component's own text field.
		return (new LongCellEditor(this, jt));
	}
}
