/*
 * Accepts an 11-digit numeric id by one of two rules chosen by its first digit: above 3, a
 * weighted mod-11 check digit at index 10; otherwise a valid ddmmyy date in the first six digits
 * or the prefix 32.
 */
package unnamed;

public class LatvianVatValidator
    implements Validator {

    // Weighted mod-11 check of the last digit
    private boolean checkCheckDigit(String id) {
        int sum = (9 * DigitUtils.digitAt(id, 0))
            + (1 * DigitUtils.digitAt(id, 1))
            + (4 * DigitUtils.digitAt(id, 2))
            + (8 * DigitUtils.digitAt(id, 3))
            + (3 * DigitUtils.digitAt(id, 4))
            + (10 * DigitUtils.digitAt(id, 5))
            + (2 * DigitUtils.digitAt(id, 6))
            + (5 * DigitUtils.digitAt(id, 7))
            + (7 * DigitUtils.digitAt(id, 8))
            + (6 * DigitUtils.digitAt(id, 9));
        // The expected digit is 3 minus the remainder, brought back into 0..9: remainder 3 gives
        // 0, remainder 5 gives -2 + 11 = 9, and remainder 4 gives -1, which no digit matches, so
        // it is rejected.
        int checkDigit = 3 - (sum % 11);
        if (checkDigit < -1) {
            checkDigit += 11;
        }
        else if (checkDigit == -1) {
            return false;
        }
        return DigitUtils.digitAt(id, 10) == checkDigit;
    }

    // First six digits read as ddmmyy
    private boolean checkBirthDate(String id) {
        int day = DigitUtils.parseIntRange(id, 0, 2);
        int month = DigitUtils.parseIntRange(id, 2, 4);
        int birthYear = DigitUtils.parseIntRange(id, 4, 6);
        // Two-digit years above 15 fall in the 1900s and the rest in the 2000s: 16 gives 1916, 15
        // gives 2015.
        int year = birthYear + ((birthYear > 15) ? 1900 : 2000);
        return DateUtils.isValidDate(year, month, day);
    }

    private boolean checkPrefix(String id) {
        return DigitUtils.digitAt(id, 0) == 3 &&
            DigitUtils.digitAt(id, 1) == 2;
    }

    private boolean checkByFirstDigit(String id) {
        int firstDigit = DigitUtils.digitAt(id, 0);
        if (firstDigit > 3) {
            return checkCheckDigit(id);
        }
        return checkBirthDate(id) || checkPrefix(id);
    }

    public boolean isValid(String id) {
        return id.length() == 11 && DigitUtils.isNumeric(id) && checkByFirstDigit(id);
    }

}
