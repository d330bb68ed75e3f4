package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.NavigationFilter;
import javax.swing.text.Position;

/**
 * Simple interface that mimics the javax.swing.text.DocumentFilter interface, but
 * allows input filtering to be done away from the Document (model) level.
 */
public interface EditFilter
{
	/**
	 * Called for each insertion. The filter decides what text actually reaches the document
	 * through fb.
	 */
	public void insertText(DocumentFilter.FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException;

	public void replaceText(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException;

	public void removeText(DocumentFilter.FilterBypass fb, int offset, int length) throws BadLocationException;
	
	/**
	 * Caret calls, forwarded by NavigationFilterAdapter, let the same object restrict where the
	 * caret may go.
	 */
	public void setDot(NavigationFilter.FilterBypass fb, int dot, Position.Bias bias);

	public void moveDot(NavigationFilter.FilterBypass fb, int dot, Position.Bias bias);
}
