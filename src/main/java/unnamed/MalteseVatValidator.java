/*
 * Checks an 8-digit number not starting with '0' or "100000", whose last two digits must match a
 * mod-37 check value over the first six digits.
 */
package unnamed;

public class MalteseVatValidator implements Validator {

    private boolean checkDigit(String number) {
        int sum = 3*DigitUtils.digitAt(number,0)
                + 4*DigitUtils.digitAt(number,1)
                + 6*DigitUtils.digitAt(number,2)
                + 7*DigitUtils.digitAt(number,3)
                + 8*DigitUtils.digitAt(number,4)
                + 9*DigitUtils.digitAt(number,5);

        // Example "123456": 3+8+18+28+40+54 = 151, 151 % 37 = 3, control = 37 - 3 = 34.
        int remainder = sum % 37;
		int control = 37 - remainder;
		if (control == 0) {
		    control = 37;
		}

		int remainderInt = DigitUtils.parseIntRange(number, 6, 8);
		return (remainderInt == control);
    }

	public boolean isValid(String value) {
        return (   (value.length() == 8)
                && (value.charAt(0) != '0')
                && (!value.startsWith("100000"))
                && (DigitUtils.isNumeric(value))
		        && (checkDigit(value)));
	}
}
