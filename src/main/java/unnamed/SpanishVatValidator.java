package unnamed;

/**
 * ES: nine characters. Persons: 8 digits (or X/Y/Z + 7 digits, or K/L/M + 7 digits) and a check
 * letter from the number mod 23. Entities: a letter, 7 digits and a check digit or letter.
 */
public class SpanishVatValidator implements Validator {

    private static final String PERSON_LETTERS = "TRWAGMYFPDXBNJZSQVHLCKE";
    private static final String ENTITY_LETTERS = "JABCDEFGHI";

    public boolean isValid(String nif) {
        if (nif == null || nif.length() != 9 || !DigitUtils.isNumeric(nif.substring(1, 8))) {
            return false;
        }
        char first = nif.charAt(0);
        char last = nif.charAt(8);
        int nie = "XYZ".indexOf(first);
        if (DigitUtils.isDigit(first) || nie != -1 || "KLM".indexOf(first) != -1) {
            // NIE: X, Y and Z stand for 0, 1 and 2; K, L and M take the seven digits alone
            String digits = (DigitUtils.isDigit(first) ? String.valueOf(first) : nie != -1 ? String.valueOf(nie) : "")
                    + nif.substring(1, 8);
            return last == PERSON_LETTERS.charAt(Integer.parseInt(digits) % 23);
        }
        if ("ABCDEFGHJNPQRSUVW".indexOf(first) == -1) {
            return false;
        }
        // Digits in odd places are doubled and their digits summed; even places are added as is.
        int sum = 0;
        for (int i = 1; i <= 7; i++) {
            int d = DigitUtils.digitAt(nif, i);
            sum += (i % 2 == 1) ? (d * 2) / 10 + (d * 2) % 10 : d;
        }
        int control = (10 - sum % 10) % 10;
        return last == (char) ('0' + control) || last == ENTITY_LETTERS.charAt(control);
    }
}
