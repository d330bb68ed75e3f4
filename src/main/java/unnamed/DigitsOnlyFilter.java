/*
 * Filters edits to a Swing text document so that only digits get in. An insert or replace
 * containing any non-digit is dropped entirely. Accepted edits go to the delegate filter if one is
 * set, otherwise straight to the document, so this filter can sit in front of another one.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Declaração Recapitulativa
 */
public class DigitsOnlyFilter extends DocumentFilter {
	
	public DocumentFilter delegate;

	public DigitsOnlyFilter() {
		this(null);
	}

	public DigitsOnlyFilter(DocumentFilter delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public void insertString(DocumentFilter.FilterBypass filterBypass, int offset, String input, AttributeSet attributes) throws BadLocationException {
		// One non-digit cancels the whole edit. Pasting "12a" inserts nothing, while an empty
		// string passes. Character.isDigit also accepts non-ASCII Unicode digits.
		char[] characters = input.toCharArray();
		for (int i = 0; i < characters.length; i++) {
			if (!Character.isDigit(characters[i])) {
				return;
			}
		}

		if (delegate == null) {
			filterBypass.insertString(offset, input, attributes);
		}
		else {
			delegate.insertString(filterBypass, offset, input, attributes);
		}
	}
	
	@Override
	public void replace(DocumentFilter.FilterBypass filterBypass, int offset, int length, String input, AttributeSet attributes) throws BadLocationException {
		// A null input (setText(null)) only removes.
		char[] characters = input == null ? new char[0] : input.toCharArray();
		for (int i = 0; i < characters.length; i++) {
			if (!Character.isDigit(characters[i])) {
				return;
			}
		}
		
		if (delegate == null) {
			// With no delegate, the replace goes straight to the document, and a null input just
			// deletes length characters at offset.
			filterBypass.replace(offset, length, input, attributes);
		}
		else {
			delegate.replace(filterBypass, offset, length, input, attributes);
		}
	}

} // end of class DigitsOnlyFilter
