package unnamed;

/**
 * IT: 11 digits that pass the Luhn check.
 */
public class ItalianVatValidator implements Validator {

    public boolean isValid(String vat) {
        if (vat == null || vat.length() != 11 || !DigitUtils.isNumeric(vat)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 11; i++) {
            int d = DigitUtils.digitAt(vat, i);
            // Every second digit (1-based even places) is doubled, minus 9 above 9.
            if (i % 2 == 1) {
                d = (d * 2 > 9) ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
