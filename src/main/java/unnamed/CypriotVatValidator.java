package unnamed;

/**
 * CY: 8 digits and a check letter. Digits in odd places (1st, 3rd, ...) are recoded
 * 0-9 -> 1,0,5,7,9,13,15,17,19,21, the others are taken as they are; the letter is 'A' plus the
 * sum mod 26.
 */
public class CypriotVatValidator implements Validator {

    private static final int[] ODD_PLACE = { 1, 0, 5, 7, 9, 13, 15, 17, 19, 21 };

    public boolean isValid(String vat) {
        if (vat == null || vat.length() != 9 || !DigitUtils.isNumeric(vat.substring(0, 8))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 8; i++) {
            int d = DigitUtils.digitAt(vat, i);
            sum += (i % 2 == 0) ? ODD_PLACE[d] : d;
        }
        return vat.charAt(8) == (char) ('A' + sum % 26);
    }
}
