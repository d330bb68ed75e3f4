/*
 * Routes inserts, replacements and removals to one EditFilter and passes along the FilterBypass,
 * so text reaches the document only when the EditFilter writes it through that bypass.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Hands every document edit to an EditFilter, which decides what reaches the document.
 */
public class MaskDocumentFilter extends DocumentFilter {

	/**
	 * Shared by all three edit paths and fixed at construction.
	 */
	private final EditFilter filter;

	public MaskDocumentFilter(EditFilter filter) {
		this.filter = filter;
	}

	public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
		filter.insertText(fb, offset, string, attr);
	}

	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
		filter.replaceText(fb, offset, length, text, attrs);
	}

	public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
		filter.removeText(fb, offset, length);
	}
}
