/*
 * Keeps a masked field's value as a string of digits, rawInput, and rebuilds the displayed text,
 * formattedText, from it after every edit. insertText, replaceText and removeText turn document
 * offsets into raw positions by counting '#' slots from the right end. They then change rawInput,
 * call updateDocument to rewrite the whole document, and place the caret. An optional prefix can
 * be shown in front and is toggled by typing toggleText. setDot keeps the caret next to digit
 * slots.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;
import javax.swing.text.NavigationFilter;
import javax.swing.text.Position;

/*
 * Class to implement the formation of masked fields.
 *
 * This class enables free and convenient declaration of a mask, composed of 
 * these characters:
 *  - "#" being numeric or nothing
 *  - Any other character, taken as literal.
 *
 * When this formater is created, the component out of which it is obtained (see
 * getDocumentFilter and getNavigationFilter) is assumed to be empty.
 *  
 * If the input text doesn't correspond to the pattern, nothing is actually added to the 
 * document.
*/
public class MaskedInputFilter implements EditFilter {

	public char[] pattern;
	/**
	 * Characters shown, aligned by index with the pattern, at positions left of the typed digits.
	 */
	public char[] literals;
	public String emptyText;
	public int maxLength;

	/**
	 * Mirrors the document contents, and all offset arithmetic measures distance from its end.
	 */
	public StringBuffer formattedText = new StringBuffer();
	public StringBuffer rawInput = new StringBuffer();

	public JTextComponent component;

	public boolean skipNormalize;

	/**
	 * A value of zero disables the upper bound on the parsed number.
	 */
	public long maxValue = 0;
	public boolean prefixShown;
	public String toggleText;

	public MaskDocumentFilter documentFilter;
	public NavigationFilterAdapter navigationFilter;
	public String prefix = null;

	/**
	 * The last caret position accepted by setDot, used to tell leftward moves from rightward ones.
	 */
	private int lastCaret = 0;
	
	public MaskedInputFilter(String pattern, String literals, String emptyText,
			JTextComponent component, int maxLength, boolean skipNormalize) {
		this.pattern = pattern.toCharArray();
		this.literals = literals.toCharArray();
		this.emptyText = emptyText;
		this.component = component;
		this.maxLength = maxLength;
		this.documentFilter = new MaskDocumentFilter(this);
		this.navigationFilter = new NavigationFilterAdapter(this);
		this.skipNormalize = skipNormalize;
	}
	
	public void setPrefix(String toggleText, String prefix, boolean prefixShown) {
		this.toggleText = toggleText;
		this.prefix = prefix;
		this.prefixShown = prefixShown;
	}
	
	public boolean hasPrefix() {
		return this.prefix != null;
	}
	
	public int prefixLength() {
		return this.hasPrefix() ? this.prefix.length() : 0;
	}

	public DocumentFilter getDocumentFilter() {
		return this.documentFilter;
	}

	public NavigationFilter getNavigationFilter() {
		return this.navigationFilter;
	}

	public String getValue() {
		String prefix = (this.prefix != null
				&& this.prefixShown
				&& this.rawInput.length() > 0) ? this.prefix : "";
		return prefix + this.rawInput.toString();
	}
	
	/**
	 * Maps a document range to raw digits by distance from the end. For example, pattern "##.##"
	 * with raw "1234" shows "12.34"; the range 3..5 gives distances 2 and 0, digit counts 2 and 0,
	 * and so raw span 2..4, which is "34".
	 */
	public String getTypedRange(int start, int end) {
		int startDiff = this.formattedText.length() - start;
		int startDistanceFromEnd = startDiff < 0 ? 0 : startDiff;
		int endDiff = this.formattedText.length() - end;
		int endDistanceFromEnd = endDiff < 0 ? 0 : endDiff;

		int startDigits = this.countDigitSlots(startDistanceFromEnd);
		int endDigits = this.countDigitSlots(endDistanceFromEnd);

		int sourceStartDiff = this.rawInput.length() - startDigits;
		int sourceStart = sourceStartDiff < 0 ? 0 : sourceStartDiff;
		int sourceEndDiff = this.rawInput.length() - endDigits;
		int sourceEnd = sourceEndDiff < 0 ? 0 : sourceEndDiff;

		if ((sourceEnd > sourceStart) && (this.rawInput.length() > 0)) {
			int end2 = sourceEnd < this.rawInput.length() 
					? sourceEnd : this.rawInput.length();
			String prefix = (this.prefix != null && sourceStart == 0 && this.prefixShown 
					? this.prefix : "");
			return prefix + this.rawInput.substring(sourceStart, end2);
		} else {
			return "";
		}
	}

	public void setText(String text) {
		this.component.setText(text);
	}
	
	public void setMaxLength(int length) {
		this.maxLength = length;
	}

	/**
	 * Counts the '#' slots in the last endDistanceFromEnd pattern characters. With pattern "##.##"
	 * and distance 3 the result is 2. A distance past the pattern, as with the prefix shown,
	 * counts the whole pattern.
	 */
	private int countDigitSlots(int endDistanceFromEnd) {
		int count = 0;
		int i = this.pattern.length - 1;
		while (i >= 0 && (this.pattern.length - i) <= endDistanceFromEnd) {
			if (this.pattern[i] == '#') {
				count++;
			}
			i--;
		}
		return count;
	}

	public void insertText(DocumentFilter.FilterBypass fb, int offset, String text,
			AttributeSet attrs) throws BadLocationException {

		// Typing exactly toggleText while digits are present flips the prefix and shifts the caret
		// by one, except at offset 0. With no digits it only hides the prefix. Longer text that
		// starts with toggleText has that part stripped.
		if (this.prefix != null) {
			if (this.toggleText.equals(text) 
					&& this.rawInput.length() > 0) {
				
				this.prefixShown = !this.prefixShown;
				this.updateDocument(fb);
				this.component.setCaretPosition(
						offset + (offset != 0 ? this.prefixShown ? 1 : -1 : 0));
				return;
			} else if (this.toggleText.equals(text)) {
				this.prefixShown = false;
			} else if (text != null && text.indexOf(this.toggleText) == 0) {
				text = text.substring(this.toggleText.length(), text.length());
			}
		}

		// An insert that would take rawInput past maxLength digits is dropped whole.
		if (this.rawInput.length() + text.length() > this.maxLength) {
			return;
		}

		char[] chars = text.toCharArray();
		boolean shallType = true;
		// Any non-digit character rejects the whole insert, so text that contains a separator adds
		// nothing.
		for (int x = 0; x < chars.length; x++) {
			if (!Character.isDigit(chars[x])) {
				shallType = false;
				break;
			}
		}
		if (shallType) {

			// The offset becomes a distance from the end, so the new digits go in before the raw
			// digits that sit right of the caret. For example, raw "123" under "##.##" shows 5
			// characters; at offset 2, n is 3 and m is 2, so p is 1.
			int i = this.formattedText.length() - offset;
			int n = i < 0 ? 0 : i;

			int m = this.countDigitSlots(n);

			i = this.rawInput.length() - m;
			int p = i < 0 ? 0 : i;

			String originalText = this.rawInput.toString();
			this.rawInput.insert(p, text);

			// If the number exceeds maxValue, the raw text reverts, but the document is still
			// rewritten.
			if (this.maxValue > 0 && this.rawInput.length() > 0
					&& Long.parseLong(this.rawInput.toString()) > this.maxValue) {
				this.rawInput = new StringBuffer(originalText);
			}

			this.updateDocument(fb);

			// The caret keeps its distance from the end, which leaves it just after the inserted
			// digits.
			this.component.setCaretPosition(this.formattedText.length() - n);
		}
	}

	public void replaceText(DocumentFilter.FilterBypass fb, int offset, int length,
			String text, AttributeSet attrs) throws BadLocationException {

		// The prefix state is saved because removeText hides the prefix when rawInput empties. If
		// the field is now empty and the new text is not the prefix itself, the prefix is shown
		// only when the text starts with it.
		boolean pfx = this.prefixShown;
		removeText(fb, offset, length);

		if (this.rawInput.length() == 0 && text != null 
				&& this.prefix != null && !text.equals(this.prefix)) {
			if (text.indexOf(this.prefix) == 0) {
				this.prefixShown = true;
			} else {
				this.prefixShown = false;
			}
		} else {
			this.prefixShown = pfx;
		}

		insertText(fb, offset + length, text, attrs);

	}

	public void removeText(DocumentFilter.FilterBypass fb, int offset, int length)
			throws BadLocationException {

		// Both ends of the removed range become counts of digit slots to their right, and s1..e is
		// the raw span to delete. For example, removing the dot in "X1.23" with raw "123" gives
		// s1=s2=1.
		int i = this.formattedText.length() - offset;
		int n = this.formattedText.length() - (offset + length);

		int p = this.countDigitSlots(i);
		int m = this.countDigitSlots(n);

		i = this.rawInput.length() - p;
		int u = this.rawInput.length() - m;

		int s1 = i < 0 ? 0 : i;
		int s2 = u < 0 ? 0 : u;

		int e = s2;
		int q = n;

		// When the range covers no digit, as with a lone literal, the first digit to the right of
		// it is deleted instead, and the caret target moves one place left.
		if (length > 0 && s1 == s2) {
			e += 1;
			q -= 1;
			if (q < 0) {
				q = 0;
			}
		}

		this.rawInput.delete(s1, e);

		// An empty field always drops the prefix.
		if (this.rawInput.length() == 0) {
			this.prefixShown = false;
		}

		this.updateDocument(fb);

		// q is a distance from the end, turned back into an offset in the rebuilt text and clamped
		// at 0.
		q = this.formattedText.length() - q;
		this.component.setCaretPosition(q < 0 ? 0 : q);

	}
	

	public void updateDocument(DocumentFilter.FilterBypass fb) {

		LogManager logger = LogManager.getDefault().getWrapper();
		
		// Unless skipNormalize is set, parsing as a long removes leading zeros, so 007 becomes 7.
		// Text too long for a long empties the field and is logged.
		if (!this.skipNormalize) {
			try {
				if (this.rawInput.length() > 0) {
					long val = Long.parseLong(this.rawInput.toString());
					this.rawInput = new StringBuffer(Long.toString(val));
				}
			} catch (NumberFormatException e) {
				this.rawInput = new StringBuffer("");
				logger.error(e.getMessage(),e);
			}
		}

		char[] array = this.rawInput.toString().toCharArray();

		// An empty raw value shows emptyText in place of the mask.
		if (array.length == 0) {
			this.formattedText = new StringBuffer(this.emptyText);
		} else {

			this.formattedText = new StringBuffer();
			int i = array.length - 1;
			int j = this.pattern.length - 1;
			int k = this.literals.length - 1;

			// The pattern and literals are walked right to left together. While digits remain, '#'
			// takes the next digit from the right and any other pattern character is copied. After
			// the digits run out, the literal at the same index is used, with k stepping alongside
			// j.
			while (j >= 0) {
				if (i >= 0) {
					if (this.pattern[j] == '#') {
						this.formattedText.insert(0, array[i]);
						i--;
					} else {
						this.formattedText.insert(0, this.pattern[j]);
					}
				} else if (k >= 0) {
					this.formattedText.insert(0, this.literals[k]);
				}
				j--;
				k--;
			}
		}

		if (this.prefix != null && this.prefixShown) {
			this.formattedText.insert(0, this.prefix);
		}

		try {
			String text = this.formattedText.toString();

			// Replacing through the bypass skips this document filter, so the rewrite does not
			// come back into insertText.
			fb.replace(0, fb.getDocument().getLength(), text, null);

		} catch (BadLocationException e) {
			logger.error(e.getMessage(),e);
		}

	}

	public void setDot(NavigationFilter.FilterBypass fb, int dot, Position.Bias bias) {
		
		// x maps the offset to a pattern index by lining up the right ends of the pattern and the
		// displayed text.
		int x = this.pattern.length - 
				(this.formattedText.length() - dot);

		// The caret may rest only at 0 or just after a digit slot. When it lands elsewhere, as in
		// the prefix (x of 0 or less), it moves on in the direction it was going.
		if(dot == 0 || x > 0 && this.pattern[x - 1] == '#'){
			
			this.lastCaret = dot;
			fb.setDot(dot, bias);

			
		} else{
		
			if(dot > 0) {
								
				// A position at or left of the last accepted one counts as a leftward move, so the
				// caret steps left one place at a time until it reaches a valid spot.
				if(dot <= this.lastCaret) {
	
					
					this.lastCaret = dot;
					
					//trying to move left
					this.setDot(fb, dot - 1, bias);
				
				}
				else {

					
					this.lastCaret = dot;
					
					// On a rightward move onto a digit slot, the caret jumps just past that slot.
					// Otherwise it falls back left, and because lastCaret now equals dot, that
					// call takes the leftward branch.
					if(dot < formattedText.length() && x >= 0 && this.pattern[x] == '#') {
						
						fb.setDot(dot + 1, bias);
					}
					else {

						this.setDot(fb, dot - 1, bias);
						
					}
					
				}
				
				
			} 
			else {
				
				fb.setDot(0, bias);
			}
		}
		
		
	}
	
	/**
	 * Extending a selection passes through without the slot rule.
	 */
	public void moveDot(NavigationFilter.FilterBypass fb, int dot, Position.Bias bias) {

			fb.moveDot(dot, bias);
		
	}
}
