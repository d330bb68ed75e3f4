/*
 * Wraps a money text field as a form field that can also serve as a table cell renderer and
 * editor. The field component is built by createComponent in the constructor and then shared by
 * the accessors and by the single cached editor. Each renderer request builds a separate field of
 * its own. Values pass as digit strings through getLongValue and setLongValue, and an empty field
 * reads as 0.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import pt.opensoft.swing.base.JMoneyTextField;

public class MoneyCellField extends FormField {
    /**
     * Only two class names are recognised by the factory methods; any other value makes them throw
     * RuntimeException.
     */
    private static String fieldClassName = "pt.opensoft.swing.base.JMoneyTextField";

    public JMoneyTextField moneyField;
    public boolean negativesDisabled;
    private MoneyCellEditor editor;

    /**
     * Still 2 when the constructor body calls createComponent, because field initialisers run
     * before it, so that first call takes the no-argument constructor.
     */
    public int columns = 2;

    public MoneyCellField(String labelText, String id) {
        super(labelText, id);
        // createComponent replaces moneyField and resets negativesDisabled, so it must run before the
        // methods that use moneyField.
        component = createComponent();
    }

    public boolean isEmpty() {
        return moneyField.getValue().length() == 0;
    }

    public void setEditableState(boolean editable) {
        moneyField.setEditable(editable);
        // Focusability follows editability, so a read-only field is skipped by keyboard focus
        // traversal.
        moneyField.setFocusable(editable);
    }

    @Override
    public void addActionListener(ActionListener listener) {
        moneyField.addActionListener(listener);
    }

    @Override
    public void addFocusListener(FocusListener listener) {
        moneyField.addFocusListener(listener);
    }

    @Override
    public JComponent createComponent() {
        if ( columns == 2 ) {
            if (fieldClassName.equals("pt.opensoft.swing.base.JMoneyTextField")) {
                moneyField = new JMoneyTextField();
            } else if (fieldClassName.equals("pt.opensoft.swing.plaf.w3.util.JW3MoneyTextField")) {
                moneyField = new MoneyField();
            } else {
                throw new RuntimeException("Class not found: " + fieldClassName);
            }
        } else {
            if (fieldClassName.equals("pt.opensoft.swing.base.JMoneyTextField")) {
                moneyField = new JMoneyTextField(columns);
            } else if (fieldClassName.equals("pt.opensoft.swing.plaf.w3.util.JW3MoneyTextField")) {
                moneyField = new MoneyField(columns);
            } else {
                throw new RuntimeException("Class not found: " + fieldClassName);
            }
        }
        // Every rebuild clears the flag, so an earlier disallowNegative call no longer shows in
        // negativesDisabled afterwards.
        negativesDisabled = false;
        return moneyField;
    }

    private JMoneyTextField createField() {
        if (fieldClassName.equals("pt.opensoft.swing.base.JMoneyTextField")) {
            return new JMoneyTextField(columns);
        } else if (fieldClassName.equals("pt.opensoft.swing.plaf.w3.util.JW3MoneyTextField")) {
            return new MoneyField(columns);
        } else {
            throw new RuntimeException("Class not found: " + fieldClassName);
        }
    }

    @Override
    public void setColumns(int columns) {
        super.setColumns(columns);
        moneyField.setColumns(columns);
    }

    public void disallowNegative() {
        negativesDisabled = true;
        // The flag is also copied into renderers, but only into those created after this call.
        moneyField.allowNegative(false);
    }

    /**
     * @return the field value as a long, or 0 when the field is empty
     */
    public long getLongValue() {
        String sval = moneyField.getValue();
        if (sval == null || sval.length() == 0) return 0;
        // Long.parseLong throws NumberFormatException if the field text holds anything other than
        // an optional sign and digits.
        return Long.parseLong(sval);
    }

    /**
     * Sets the value of this field.
     * 
     * @param val The value to show
     */
    public void setLongValue(long val) {
        moneyField.setValue(Long.toString(val));
    }

    public void clear() {
        moneyField.setValue("0");
        moneyField.setValue("");
    }

    @Override
    public TableCellRenderer getTableCellRenderer() {
        // a single field is reused to render every cell
        final JMoneyTextField renderField = createField();
        // negativesDisabled is read once, when the renderer is built; createField runs on every
        // call of this method, so each renderer gets its own field sized by the current columns.
        if (negativesDisabled) {
            renderField.allowNegative(false);
        }

        return new TableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table,
                                       Object value, boolean isSelected, boolean hasFocus,
                                       int row, int column) {
                if (value != null) {
                    // Columns track the text length, so the value 12345 sizes the field to 5
                    // columns.
                    renderField.setColumns(value.toString().length());
                    renderField.setValue(value.toString());
                } else {
                    // Sets text twice, as in clear, so the shared renderer drops the previous
                    // row's value.
                    renderField.setText("0");
                    renderField.setText("");
                }
                // Selection colours apply only to a selected cell without focus; the focused cell
                // keeps the table colours and is marked by the focus border instead.
                renderField.setBackground(isSelected && !hasFocus ?
                    table.getSelectionBackground() : table.getBackground());
                renderField.setForeground(isSelected && !hasFocus ?
                    table.getSelectionForeground() : table.getForeground());
                renderField.setBorder(hasFocus ? CellBorders.focusBorder : CellBorders.noFocusBorder);
                return renderField;
            } // getTableCellRendererComponent
        };
    }

    @Override
    public TableCellEditor getTableCellEditor() {
        // The one editor around moneyField is made on the first call and handed out again, so no
        // further listeners pile up on the shared field.
        if (editor == null)
            editor = new MoneyCellEditor(this, moneyField);
        return editor;
    }
}
