package pt.opensoft.swing.base;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;

import unnamed.MaskedInputFilter;

public class JMoneyTextField extends JTextField {

	public MaskedInputFilter	formatter;

	public JMoneyTextField() {
		int maxCols = 12;
		formatter = new MaskedInputFilter("#.###.###.###.###.###,## \u20ac", "0,00 \u20ac", 
				" " + "\u20ac", this, maxCols, false);
		((AbstractDocument) getDocument()).setDocumentFilter(formatter.getDocumentFilter());
		setNavigationFilter(formatter.getNavigationFilter());
		setColumns(maxCols);
		setHorizontalAlignment(SwingConstants.RIGHT);
		setMinimumSize(getPreferredSize());
	}

	/**
	 * With decimalPlaces 2 the mask is "#.###.###.###.###.###,## €" (26 chars) and the empty text
	 * is "0,00 €". With 0 or less there is no decimal part and the empty text is only " €".
	 */
	public JMoneyTextField(int decimalPlaces) {
		StringBuffer fieldString = new StringBuffer("#.###.###.###.###.###");
		StringBuffer emptyString = new StringBuffer("");
		if (decimalPlaces > 0) {
			fieldString.append(",");
			emptyString.append("0,");
			// The do/while with a pre-decrement appends exactly decimalPlaces '#' and '0'
			// characters.
			do {
				fieldString.append("#");
				emptyString.append("0");
			} while (--decimalPlaces > 0);
		}
		fieldString.append(" ").append("\u20ac");
		emptyString.append(" ").append("\u20ac");
		formatter = new MaskedInputFilter(fieldString.toString(), emptyString.toString(), " " + "\u20ac", this, fieldString.length() - 2, false);
		((AbstractDocument) getDocument()).setDocumentFilter(formatter.getDocumentFilter());
		setNavigationFilter(formatter.getNavigationFilter());
		// This goes through the overridden setColumns, so the filter's max length becomes length
		// minus 1 (25 for two decimals).
		setColumns(fieldString.length() - 1);
		setHorizontalAlignment(SwingConstants.RIGHT);
		setMinimumSize(getPreferredSize());
	}

	public void allowNegative(boolean enabled) {
		formatter.setPrefix("-", "-", enabled);
		super.setColumns(getColumns());
	}

	/**
	 * Set the number of columns displayed by the field. The minimum size is
	 * also set to prevent shrinkage below the preferred size.
	 * 
	 * @param columns
	 *            The number of columns
	 */
	public void setColumns(int columns) {
		// The formatter must already be assigned, because every setColumns call dereferences it.
		// The display width adds the prefix length to the user column count.
		formatter.setMaxLength(columns);
		super.setColumns(computeColumns(columns));
		setMinimumSize(getPreferredSize());
	}

	/**
	 * Compute the number of columns required to hold the requested number of
	 * user columns, adding the prefix length when the filter has a prefix.
	 * 
	 * @param columns
	 *            The number of column the user wants to display.
	 * @return The number of columns plus the prefix length, if any.
	 * @see unnamed.MaskedInputFilter#hasPrefix()
	 * @see unnamed.MaskedInputFilter#prefixLength()
	 */
	public int computeColumns(int columns) {
		return columns + (formatter.hasPrefix() ? formatter.prefixLength() : 0);
	}

	public String getValue() {
		return formatter.getValue();
	}

	public void copy() {
		// A throwaway field puts the filter's typed range for the selection on the clipboard,
		// instead of the displayed mask text.
		final JTextField hiddenField = new JTextField(formatter.getTypedRange(getSelectionStart(), getSelectionEnd()));
		hiddenField.selectAll();
		hiddenField.copy();
	}

	public void setValue(String value) {
		formatter.setText(value);
	}

	public boolean processKeyBinding(final KeyStroke keyStroke, final KeyEvent event, final int condition, final boolean pressed) {
		// A key arriving while the field is unfocused is consumed now, and replayed on the event
		// thread after focus is requested.
		if (hasFocus()) {
			return super.processKeyBinding(keyStroke, event, condition, pressed);
		}

		requestFocus();

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				processKeyBinding(keyStroke, event, condition, pressed);
			}
		});
		return true;
	}
}
