/*
 * A cell editor whose delegate edits table cells in the TextColumn's own text field. The delegate
 * fills the field from the cell value and, as the field's action listener, ends the edit when
 * Enter is pressed. It hands back the typed text, or null when the field is empty. Every cell is
 * editable, whatever event starts the edit.
 */
package unnamed;

import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Cell editor of a TextColumn: edits the cell in the column's own text field.
 */
public class TextColumnEditor extends DefaultCellEditor {

    public final TextColumn column;

    public TextColumnEditor(TextColumn column) {
        super(column.jt);
        this.column = column;
        // Replaces the delegate that the superclass constructor made, so that setValue and
        // getCellEditorValue below decide what the field shows and returns.
        delegate = new TextFieldEditorDelegate(this, column, column.jt);
        column.jt.addActionListener(delegate);
        column.jt.setBorder(CellBorders.focusBorder);
    }

    // EditorDelegate is protected in DefaultCellEditor, so the delegate lives inside a subclass.
    public static class TextFieldEditorDelegate extends DefaultCellEditor.EditorDelegate {

        public final TextColumnEditor outerEditor;
        public final TextColumn owner;
        public final JTextField textField;


        public TextFieldEditorDelegate(TextColumnEditor outerEditor,
                                       TextColumn owner, JTextField textField) {
            // EditorDelegate is an inner class of DefaultCellEditor, so its constructor must be
            // called on the owning editor.
            outerEditor.super();
            this.outerEditor = outerEditor;
            this.owner       = owner;
            this.textField   = textField;
        }

        @Override
        public void setValue(final Object value) {
            // A null cell shows as an empty field.
            if (value == null) {
                textField.setText("0");
                textField.setText("");
            }
            else {
                textField.setText(value.toString());
            }
        }

        @Override
        public Object getCellEditorValue() {
            // An empty field gives null, so a cleared cell reaches the table model as null rather
            // than as an empty string.
            if ( !textField.getText().equals("")) {
                return outerEditor.column.jt.getText();
            }
            else {
                return null;
            }
        }

        @Override
        public boolean isCellEditable(EventObject anEvent) {
            return true;
        }


    }
}
