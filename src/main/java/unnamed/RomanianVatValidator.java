package unnamed;

public class RomanianVatValidator implements Validator {

    /**
     * @param vatNumber the number, left-padded with zeros to ten digits; the
     *                  last digit is the check digit
     * @return true if the check digit matches the weighted sum of the other digits
     */
    private boolean hasValidCheckDigit(String vatNumber) {
        // Short numbers are padded so the nine weights always line up, for example 123 becomes
        // 0000000123.
        vatNumber = DigitUtils.padLeft(vatNumber, 10, '0');
        int sum = 7 * DigitUtils.digitAt(vatNumber, 0) +
                  5 * DigitUtils.digitAt(vatNumber, 1) +
                  3 * DigitUtils.digitAt(vatNumber, 2) +
                  2 * DigitUtils.digitAt(vatNumber, 3) +
                  1 * DigitUtils.digitAt(vatNumber, 4) +
                  7 * DigitUtils.digitAt(vatNumber, 5) +
                  5 * DigitUtils.digitAt(vatNumber, 6) +
                  3 * DigitUtils.digitAt(vatNumber, 7) +
                  2 * DigitUtils.digitAt(vatNumber, 8);
        // Example: a weighted sum of 61 gives 610 % 11 = 5, so the check digit must be 5; a result
        // of 10 maps to check digit 0.
        sum = sum * 10 % 11;
        if (sum == 10) {
            sum = 0;
        }
        return DigitUtils.digitAt(vatNumber, 9) == sum;
    }

    /**
     * The length test comes first, so the numeric, first digit and check digit steps see 2 to 10
     * characters; a null number throws.
     */
    public boolean isValid(String vatNumber) {
    	// Valida o formato do nif e o digito de controle
        return ((vatNumber.length() >= 2 && vatNumber.length() <= 10) && DigitUtils.isNumeric(vatNumber) && 
                DigitUtils.digitAt(vatNumber, 0) != 0 && hasValidCheckDigit(vatNumber));
    }
}
