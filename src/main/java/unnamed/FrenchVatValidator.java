package unnamed;

/**
 * FR: a two-character key and the nine-digit SIREN. A numeric key must equal
 * (12 + 3 * (SIREN mod 97)) mod 97; keys with letters (I and O excluded) are checked for format.
 */
public class FrenchVatValidator implements Validator {

    private static final String KEY_CHARS = "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    public boolean isValid(String vat) {
        if (vat == null || vat.length() != 11 || !DigitUtils.isNumeric(vat.substring(2))) {
            return false;
        }
        String key = vat.substring(0, 2);
        if (DigitUtils.isNumeric(key)) {
            long siren = Long.parseLong(vat.substring(2));
            return Integer.parseInt(key) == (12 + 3 * (siren % 97)) % 97;
        }
        return KEY_CHARS.indexOf(key.charAt(0)) != -1 && KEY_CHARS.indexOf(key.charAt(1)) != -1;
    }
}
