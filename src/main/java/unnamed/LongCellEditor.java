/*
 * Table cell editor for LongCell that swaps DefaultCellEditor's delegate for one converting
 * between the field text and Long values. An empty field yields null, and text that fails to parse
 * is logged and also yields null.
 */
package unnamed;

import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class LongCellEditor extends DefaultCellEditor
{
	public final LongCell owner;

	public LongCellEditor(LongCell owner, JTextField field)
	{
		super(field);
		this.owner = owner;
		// Setting delegate after super replaces the one DefaultCellEditor's methods call;
		// registering it as an action listener lets Enter stop editing through it.
		delegate = new NumericCellEditorDelegate(this, owner, field);

		field.addActionListener(delegate);
		field.setBorder(CellBorders.focusBorder);
	}

	// EditorDelegate is protected in DefaultCellEditor, so the delegate lives inside a subclass.
	public static class NumericCellEditorDelegate extends DefaultCellEditor.EditorDelegate {

		public final LongCell cell;

		public final JTextField editorField;

		public final LongCellEditor owner;

		public NumericCellEditorDelegate(LongCellEditor owner, LongCell cell, JTextField field) {
			// owner.super() binds this inner delegate to its editor, as EditorDelegate is an inner
			// class of DefaultCellEditor.
			owner.super();
			this.owner = owner;
			this.cell = cell;
			this.editorField = field;
		}

		public void setValue(Object obj) {
			if(obj != null) {
				editorField.setText(obj.toString());			
			} else {	
				// set to "0" before clearing the field
				editorField.setText("0");			
				// A null value leaves the editor field empty.
				editorField.setText("");
			}
		}

		public Object getCellEditorValue() {
			try {
				if (editorField.getText().equals(""))
					return null;
				// For example, "123" yields a Long of 123.
				return new Long(editorField.getText());

			} catch (NumberFormatException nfe) {
				Log.log("Unexpected error parsing a numeric value");
				return null;
			}
		}

		/** 
		 * Always return true.
		 */
		public boolean isCellEditable(final EventObject eventobject) {
			// Editing starts on any event, so a single click is enough.
			return true;
		}

	}
}
