/*
 * Accepts a ten-character numeric string only if it starts with '0', its second character is at
 * least '1', and its check passes. The check takes the value n from range 1–8 and requires 97 - n
 * % 97 to equal the value in range 8–10; for example, n = 1234567 needs 49.
 */
package unnamed;

public class BelgianVatValidator implements Validator {

    private boolean checkMod97(String nif) {
        int n = DigitUtils.parseIntRange(nif, 1, 8);
        int check = DigitUtils.parseIntRange(nif, 8, 10);

        return ((97 - n % 97) == check);
    }

    @Override
    public boolean isValid(String nif) {
        if (nif.length() == 10) {
            if ((nif.charAt(0) == '0')
                    && nif.charAt(1) >= '1'
                    && DigitUtils.isNumeric(nif)
                    && checkMod97(nif)) {
                return true;
            }
        }
        return false;
    }

}
