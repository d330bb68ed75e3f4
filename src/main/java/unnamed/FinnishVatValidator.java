/*
 * Checks an 8-digit number whose eighth digit must match a weighted mod-11 check value over the
 * first seven digits.
 */
package unnamed;

public class FinnishVatValidator implements Validator {

    private boolean checkDigit(String number) {
        int coefficients[] = { 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // This loop only stays within the weights when isValid has already ensured a length of 8.
        for(int i = 0; i < number.length() - 1; i ++) {
            sum += coefficients[i] * DigitUtils.digitAt(number, i);
        }
        // Example "12345671": weighted sum 153, 153 % 11 = 10, control = 11 - 10 = 1, which
        // matches the last digit.
        int sumMod11 = sum % 11;

        int control;
        // A remainder of 1 would need a control of 10, which no single digit can hold.
        if (sumMod11 == 1) {
            return false;
        } else if (sumMod11 == 0) {
            control = 0;
        } else {
            control = 11 - sumMod11;
        }
        int controlDigit = DigitUtils.digitAt(number, 7);
        return (controlDigit == control);
    }

	public boolean isValid(String value) {
        // The length and numeric checks short-circuit, so checkDigit only sees eight digits.
        return (   (value.length() == 8)
                && (DigitUtils.isNumeric(value))
		        && (checkDigit(value)));
	}
}
