package unnamed;

import javax.swing.DefaultCellEditor;

import pt.opensoft.swing.base.JMoneyTextField;

public class MoneyCellEditor extends DefaultCellEditor {
    private final MoneyCellField owner;
    
    public MoneyCellEditor(MoneyCellField owner, JMoneyTextField moneyField) {
        super(moneyField);
        this.owner = owner;
        // Replaces DefaultCellEditor's own delegate, which super registered; it is taken off and
        // the new one registered by hand.
        moneyField.removeActionListener(delegate);
        delegate = new EditorListener(this, owner, moneyField);
        moneyField.addActionListener(delegate);
        // The editor always shows the focus border, matching a focused renderer cell.
        moneyField.setBorder(CellBorders.focusBorder);
    }

    // EditorDelegate is protected in DefaultCellEditor, so the delegate lives inside a subclass.
    public static class EditorListener extends DefaultCellEditor.EditorDelegate {

        private final MoneyCellField field;

        public EditorListener(MoneyCellEditor editor, MoneyCellField field, JMoneyTextField moneyField) {
            editor.super();
            this.field = field;
        }

        /**
         * The cell value is the amount in cents, as a Long; an empty field gives null.
         */
        public void setValue(Object value) {
            if (value == null) {
                field.clear();
            } else {
                field.setLongValue(((Number) value).longValue());
            }
        }

        public Object getCellEditorValue() {
            return field.isEmpty() ? null : Long.valueOf(field.getLongValue());
        }
    }
}
