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
    jCheckBox.setBorder(BorderFactory2.focusBorder);
  }

}
