/*
 * Accepts a nine-digit number that does not start with 0 and whose last digit matches a weighted
 * mod-11 check digit.
 */
package unnamed;

public class PortugueseVatValidator
    implements Validator {

    // Weighted mod-11 check of the last digit
    private boolean checkDigit(String str) {
        int sum = 0;
        int lastDigit = 0;
        for (int i = 0; i < 8; i++) {
            lastDigit = DigitUtils.digitAt(str, i);
            sum += lastDigit * (9 - i);
        }
        // Example: the digits 12345678, weighted 9 down to 2, sum to 156; 156 % 11 = 2, so the
        // check digit is 9.
        int checkDigit = 11 - (sum % 11);
        // Remainders 0 and 1 give 11 and 10, and both map to 0.
        if (checkDigit > 9) {
            checkDigit = 0;
        }
        lastDigit = DigitUtils.digitAt(str, 8);
        return lastDigit == checkDigit;
    }

    public boolean isValid(String str) {
        return str.length() == 9 && DigitUtils.isNumeric(str) &&
            str.charAt(0) != '0' && checkDigit(str);
    }

}
