/*
 * Checks a 10-digit number whose tenth digit must equal a weighted sum of the first nine digits
 * mod 11.
 */
package unnamed;

public class PolishVatValidator implements Validator {

    private boolean checkDigit(String number) {
        int sum = 6 * DigitUtils.digitAt(number,0)
                + 5 * DigitUtils.digitAt(number,1)
                + 7 * DigitUtils.digitAt(number,2)
                + 2 * DigitUtils.digitAt(number,3)
                + 3 * DigitUtils.digitAt(number,4)
                + 4 * DigitUtils.digitAt(number,5)
                + 5 * DigitUtils.digitAt(number,6)
                + 6 * DigitUtils.digitAt(number,7)
                + 7 * DigitUtils.digitAt(number,8);

        int sumMod11 = sum % 11;
        // Ten cannot be written as one check digit, so it is rejected.
        if (sumMod11 == 10) { return false; }

        int controlDigit = DigitUtils.digitAt(number, 9);
        // Example "1111111111": weights sum to 45, 45 % 11 = 1, equal to the tenth digit.
        return (controlDigit == sumMod11);
    }

	public boolean isValid(String value) {
        return (   (value.length() == 10)
                && (DigitUtils.isNumeric(value))
		        && (checkDigit(value)));
	}
}
