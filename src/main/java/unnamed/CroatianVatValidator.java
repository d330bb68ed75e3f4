/*
 * Accepts a value only when it is exactly 11 digits and its last digit matches a check computed
 * from the first ten.
 */
package unnamed;

public class CroatianVatValidator
    implements Validator {

    // Iterative mod-10/mod-11 check of the last digit
    private boolean checkDigit(String str) {
        int last = 10;
        int mod10 = 0;
        for (int i = 0; i < 10; i++) {
            mod10 = (DigitUtils.digitAt(str, i) + last) % 10;
            if (mod10 == 0) {
                mod10 = 10;
            }
            last = (2 * mod10) % 11;
        }
        mod10 = 11 - last;
        // The check can come out as 10, which one digit cannot hold, so a last digit of 0 stands
        // for it.
        return (mod10 == 10 && DigitUtils.digitAt(str, 10) == 0) ||
            mod10 == DigitUtils.digitAt(str, 10);
    }

    public boolean isValid(String str) {
        if (str.length() != 11 || !DigitUtils.isNumeric(str)) {
            return false;
        }
        return checkDigit(str);
    }

}
