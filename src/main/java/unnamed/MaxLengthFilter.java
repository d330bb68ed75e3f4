/*
 * Document filter that rejects any insert or replace that would make the document longer than
 * maxLength. Accepted edits go to an optional wrapped filter or straight to the document.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class MaxLengthFilter extends DocumentFilter {

    /**
     * When null, accepted edits go directly through the FilterBypass.
     */
    public DocumentFilter delegate;
    public int maxLength;

    public MaxLengthFilter(final int maxLength) {
        this(null, maxLength);
    }

    public MaxLengthFilter(final DocumentFilter delegate, final int maxLength) {
        this.delegate = delegate;
        this.maxLength = maxLength;
    }

    @Override
    public void insertString(final FilterBypass fb, final int offset, final String text, final AttributeSet attributeSet) throws BadLocationException {
        // An oversized insert is dropped whole, not truncated: with maxLength 10 and 8 characters
        // present, inserting "abc" gives 11 and nothing is added.
        if(fb.getDocument().getLength() + text.length() > maxLength) {
            return;
        }
        if(delegate == null) {
            fb.insertString(offset, text, attributeSet);
        } else {
            delegate.insertString(fb, offset, text, attributeSet);
        }
    }

    @Override
    public void replace(final FilterBypass fb, final int offset, final int length, final String text, final AttributeSet attributeSet) throws BadLocationException {
        // The replaced span is subtracted, so replacing 3 characters with 5 in a 10-character
        // document gives 12. A null text (setText(null)) only removes.
        if(fb.getDocument().getLength() + (text == null ? 0 : text.length()) - length > maxLength) {
            return;
        }
        if(delegate == null) {
            fb.replace(offset, length, text, attributeSet);
        } else {
            delegate.replace(fb, offset, length, text, attributeSet);
        }
    }
}
