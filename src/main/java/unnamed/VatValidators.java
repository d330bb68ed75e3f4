/*
 * Builds, once when the class loads, a map from two-letter country codes to the validator for each
 * country's VAT number format, and checks numbers through that map. Greek numbers are found under
 * both GR and EL, which share one validator object. The FI, LU and BG entries wrap their
 * validators so that a null, empty or all-zero number is rejected before the country's own check
 * runs.
 */
package unnamed;

import java.util.HashMap;

/**
 * Maps country codes to expected format validators.
 */
public class VatValidators {
    /**
     * Public and mutable, so entries put here later by any code are also consulted by isValid.
     */
    public static final HashMap VALIDATORS = new HashMap();
    static {
        // AT
        VALIDATORS.put("AT", new AustrianVatValidator());

        // BE
        VALIDATORS.put("BE", new BelgianVatValidator());

        // DE
        VALIDATORS.put("DE", new GermanVatValidator());

        // DK
        VALIDATORS.put("DK", new DanishVatValidator());

        // GR and EL
        VALIDATORS.put("GR", new GreekVatValidator());
        // EL and GR map to the same validator object, so both codes accept exactly the same
        // numbers.
        VALIDATORS.put("EL", VALIDATORS.get("GR"));

        // ES
        VALIDATORS.put("ES", new SpanishVatValidator());

        // FI
        VALIDATORS.put("FI", new FinnishVatValidator() {
            // For example, "000000000" is rejected here without reaching FinnishVatValidator.
            public boolean isValid(String vatNumber) {
                if (VatValidators.isEmptyOrZero(vatNumber)) {
                    return false;
                }
                return super.isValid(vatNumber);
            }
        });

        // FR
        VALIDATORS.put("FR", new FrenchVatValidator());

        // GB
        VALIDATORS.put("GB", new BritishVatValidator());

        // IE
        VALIDATORS.put("IE", new IrishVatValidator());

        // IT
        VALIDATORS.put("IT", new ItalianVatValidator());

        // LU
        VALIDATORS.put("LU", new LuxembourgVatValidator() {
            public boolean isValid(String vatNumber) {
                if (VatValidators.isEmptyOrZero(vatNumber)) {
                    return false;
                }
                return super.isValid(vatNumber);
            }
        });

        // NL
        VALIDATORS.put("NL", new DutchVatValidator());

        // PT
        VALIDATORS.put("PT", new PortugueseVatValidator());

        // SE
        VALIDATORS.put("SE", new SwedishVatValidator());

        // BG
        VALIDATORS.put("BG", new BulgarianVatValidator() {
            public boolean isValid(String vatNumber) {
                if (VatValidators.isEmptyOrZero(vatNumber)) {
                    return false;
                }
                return super.isValid(vatNumber);
            }
        });

        // CY
        VALIDATORS.put("CY", new CypriotVatValidator());

        // CZ
        VALIDATORS.put("CZ", new CzechVatValidator());

        // EE
        VALIDATORS.put("EE", new EstonianVatValidator());

        // HR
        VALIDATORS.put("HR", new CroatianVatValidator());

        // HU
        VALIDATORS.put("HU", new HungarianVatValidator());

        // LT
        VALIDATORS.put("LT", new LithuanianVatValidator());

        // LV
        VALIDATORS.put("LV", new LatvianVatValidator());

        // MT
        VALIDATORS.put("MT", new MalteseVatValidator());

        // PL
        VALIDATORS.put("PL", new PolishVatValidator());

        // RO
        VALIDATORS.put("RO", new RomanianVatValidator());

        // SI
        VALIDATORS.put("SI", new SlovenianVatValidator());

        // SK
        VALIDATORS.put("SK", new SlovakVatValidator());
    }

    /**
     * Checks if the VAT number is valid for the given country code;
     * numbers of unknown country codes are invalid.
     */
    public static boolean isValid(String countryCode, String vatNumber) {
        // An unknown code, including null, has no entry in the map, so the number counts as
        // invalid.
        Validator validator = (Validator) VALIDATORS.get(countryCode);
        if (validator == null) {
            return false;
        }
        return validator.isValid(vatNumber);
    }

    /**
     * Public entry point for the wrapped validators above; it only delegates to isAllZeros.
     */
    public static boolean isEmptyOrZero(String vatNumber) {
        return isAllZeros(vatNumber);
    }

    /**
     * Checks if the string is null, empty or made only of zeros (up to 13 characters).
     */
    private static boolean isAllZeros(String vatNumber) {
        if (vatNumber == null) {
            return true;
        }
        // An empty string skips this check and counts as zero. Otherwise regionMatches compares
        // the whole input with the first characters of thirteen zeros, and an input longer than
        // thirteen runs past that region and fails. So "000" counts as zero, "0010" does not, and
        // fourteen zeros return false.
        if (vatNumber.length() != 0) {
            String zeros = "0000000000000";
            if (!vatNumber.regionMatches(0, zeros, 0, vatNumber.length()))  {
                return false;
            }
        }
        return true;
    }
}
