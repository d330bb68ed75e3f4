/*
 * Accepts 8 digits, not starting with 0, whose weighted sum (weights 2,7,6,5,4,3,2,1) is a
 * multiple of 11.
 */
package unnamed;

public class DanishVatValidator implements Validator {
	private boolean hasValidChecksum(String digits) {
		int soma = (2 * DigitUtils.digitAt(digits, 0));
		for (int i = 1; i < 8; i++) {
			soma += ((8-i) * DigitUtils.digitAt(digits, i));
		}
		return soma % 11 == 0;
	}
	public boolean isValid(String digits) {
		return digits.length() == 8
		    && DigitUtils.isNumeric(digits)
		    && digits.charAt(0) != '0'
			&& hasValidChecksum(digits);
	}
}
