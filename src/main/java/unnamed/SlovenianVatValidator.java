/*
 * Accepts an eight-digit number whose first digit is not zero and whose last digit passes a
 * weighted mod-11 check of the other seven.
 */
package unnamed;

public class SlovenianVatValidator
    implements Validator {

    // Weighted mod-11 check of the last digit
    private boolean checkDigit(String str) {
        int sum = 0;
        int lastDigit = 0;
        for (int i = 0; i < 7; i++) {
            lastDigit = DigitUtils.digitAt(str, i);
            sum += lastDigit * (8 - i);
        }
        // For example, a sum of 100 leaves 1 and gives 10, which requires last digit 0; a
        // remainder of 0 gives 11, which always fails.
        int checkDigit = 11 - (sum % 11);
        lastDigit = DigitUtils.digitAt(str, 7);
        return (checkDigit != 10 || lastDigit == 0) &&
            (checkDigit == 10 || (checkDigit != 11 && lastDigit == checkDigit));
    }

    public boolean isValid(String str) {
        return str.length() == 8 && DigitUtils.isNumeric(str) &&
            DigitUtils.digitAt(str, 0) > 0 &&
            checkDigit(str);
    }

}
