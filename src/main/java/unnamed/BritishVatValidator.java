package unnamed;

/**
 * GB: 9 digits (12 with a branch suffix) whose weighted sum (weights 8..2, plus the last two
 * digits as a number) is a multiple of 97, or is one after adding 55; or GD (below 500) or
 * HA (500 and above) followed by three digits.
 */
public class BritishVatValidator implements Validator {

    public boolean isValid(String vat) {
        if (vat == null) {
            return false;
        }
        if (vat.length() == 5 && DigitUtils.isNumeric(vat.substring(2))) {
            int n = Integer.parseInt(vat.substring(2));
            return (vat.startsWith("GD") && n < 500) || (vat.startsWith("HA") && n >= 500);
        }
        if ((vat.length() != 9 && vat.length() != 12) || !DigitUtils.isNumeric(vat)) {
            return false;
        }
        int sum = DigitUtils.parseIntRange(vat, 7, 9);
        for (int i = 0; i < 7; i++) {
            sum += (8 - i) * DigitUtils.digitAt(vat, i);
        }
        return sum % 97 == 0 || (sum + 55) % 97 == 0;
    }
}
