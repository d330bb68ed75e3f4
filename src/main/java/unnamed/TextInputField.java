package unnamed;

import java.awt.event.ActionListener;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

public abstract class TextInputField extends FormField {

	/**
	 * Assumes the superclass component is a JTextField; otherwise construction fails with
	 * ClassCastException.
	 */
	public JTextField jt = (JTextField) component;
	

	public TextInputField(String labelText, String id) {
		super(labelText, id);
		
		// Fixing the minimum to the preferred size keeps layouts from collapsing the field.
		jt.setMinimumSize(jt.getPreferredSize());
	}

	public boolean isEmpty() {
		return (jt.getText().length() == 0);
	}

	@Override
	public void addActionListener(ActionListener actionListener) {
		jt.addActionListener(actionListener);
	}

	@Override
	public void addFocusListener(FocusListener focusListener) {
		jt.addFocusListener(focusListener);
	}

	/**
	 * Removing focusability as well keeps a read-only field out of the tab order.
	 */
	public void setEditable(boolean b) {
		jt.setEditable(b);
		jt.setFocusable(b);
	}
	
	@Override
	public void setColumns(int columns) {
		super.setColumns(columns);
		jt.setColumns(columns);
		// The minimum, pinned by the constructor, is pinned again to the new preferred size.
		jt.setMinimumSize(jt.getPreferredSize());
	}

	public void clear() {
		jt.setText("");
	}


}
