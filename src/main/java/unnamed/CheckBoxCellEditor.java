package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

/** CheckBoxCellEditor
 *
 * Cell editor for check box fields.
 */
public class CheckBoxCellEditor
    extends DefaultCellEditor {

  private final CheckBoxField owner;

  public CheckBoxCellEditor(final CheckBoxField owner, final JCheckBox jCheckBox) {
    super(jCheckBox);
    this.owner = owner;
    // The default delegate is replaced with one that also knows the owning field; it is registered
    // as the box's action listener so clicks reach it.
    delegate = new CheckBoxEditorDelegate(this, owner, jCheckBox);
    jCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
    jCheckBox.addActionListener(delegate);
    jCheckBox.setBorder(CellBorders.focusBorder);
  }

  // EditorDelegate is protected in DefaultCellEditor, so the delegate lives inside a subclass.
  public static class CheckBoxEditorDelegate extends DefaultCellEditor.EditorDelegate {

    private final CheckBoxField field;

    public CheckBoxEditorDelegate(CheckBoxCellEditor editor, CheckBoxField field, JCheckBox jCheckBox) {
      editor.super();
      this.field = field;
    }

    /**
     * Checked when the value reads as TRUE_VALUE, as the field's renderer shows it.
     */
    public void setValue(Object value) {
      field.setByteValue(value != null && value.toString().equals(CheckBoxField.TRUE_VALUE.toString()) ? (byte) 1 : (byte) 0);
    }

    public Object getCellEditorValue() {
      return field.getByteValue() != 0 ? CheckBoxField.TRUE_VALUE : CheckBoxField.FALSE_VALUE;
    }
  }

}
