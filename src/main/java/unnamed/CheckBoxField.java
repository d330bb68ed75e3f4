/*
 * Wraps a JCheckBox as a form field and exposes its state three ways: as a byte (1 or 0), as text
 * ("S" or "N"), and as table cells through a shared renderer and a CheckBoxCellEditor. The
 * constructor casts the inherited component to JCheckBox, which holds because createComponent
 * returns one. Table values are the TRUE_VALUE and FALSE_VALUE Bytes, compared by their text.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class CheckBoxField extends FormField {

  public JCheckBox checkBox;

  public final static Byte TRUE_VALUE= new Byte((byte)1);
  public final static Byte FALSE_VALUE= new Byte((byte)0);

  public CheckBoxField(final String labelText, String id) {
    super(labelText, id);
    checkBox = (JCheckBox) component;
    // Pins the minimum size to the preferred size, so layouts cannot shrink the box below its
    // natural size.
    checkBox.setMinimumSize(checkBox.getPreferredSize());
  }

  public JComponent createComponent() {
    return new JCheckBox();
  }

  public boolean isTextField() {
    return false;
  }

  public void addActionListener(final ActionListener listener) {
    checkBox.addActionListener(listener);
  }

  public void addFocusListener(final FocusListener listener) {
    checkBox.addFocusListener(listener);
  }

  public void clear() {
    checkBox.setSelected(false);
  }

  public byte getByteValue() {
    return (checkBox.isSelected()?(byte)1:(byte)0);
  }

  public void setByteValue(byte value) {
    checkBox.setSelected(value!=0);
  }

  public String getStringValue() {
    if (checkBox.isSelected())
      return "S";
    return "N";
  }

  public void setStringValue(final String value) {
    // Only an exact "S" selects; any other text clears the box, and null throws a
    // NullPointerException.
    checkBox.setSelected(value.equals("S"));
  }

  public TableCellRenderer getTableCellRenderer() {

    // One renderer instance is reused for every cell, so each call must reset its selection,
    // colors and border.
    final JCheckBox renderer = new JCheckBox();
    renderer.setBorder(null);

    return new TableCellRenderer() {
      public Component getTableCellRendererComponent(JTable table,
                                                     Object value,
                                                     boolean isSelected,
                                                     boolean hasFocus,
                                                     int row, int column) {
        if (value!=null) {
          // Compares text, so any value whose toString is "1" checks the box, such as Byte 1,
          // Integer 1 or String "1".
          if (value.toString().equals(TRUE_VALUE.toString())) {
            renderer.setSelected(true);
          } else {
            renderer.setSelected(false);
          }
        } else {
          renderer.setSelected(false);
        }
        renderer.setHorizontalAlignment(JLabel.CENTER);
        // Selection colors apply only when the cell is selected and not focused; a focused cell
        // keeps the table colors and gets the focus border instead.
        renderer.setBackground((isSelected && !hasFocus)?
                               table.getSelectionBackground():
                               table.getBackground());
        renderer.setForeground((isSelected && !hasFocus)?
                               table.getSelectionForeground():
                               table.getForeground());
        renderer.setBorder((hasFocus)?CellBorders.focusBorder:CellBorders.noFocusBorder);
        return renderer;
      }
    };
  }

  public TableCellEditor getTableCellEditor() {
    // The editor drives this field's own checkBox, so editing a cell changes the field's state.
    return new CheckBoxCellEditor(this, checkBox);
  }


}
