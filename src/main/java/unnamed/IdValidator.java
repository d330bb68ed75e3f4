/*
 * Static checks that a nine-digit ID, given as a long or a String, has no leading zero, then pass
 * the digits to one shared Mod11Checker built with 8.
 */
package unnamed;

/**
 * Declaração Recapitulativa
 */
public class IdValidator {
    public final static FixedFieldChecker validator = new Mod11Checker(8);
    
    public static boolean isValidNumber(long id) {
        // This range is exactly the nine-digit numbers with a non-zero first digit, the same rule
        // isValidId applies to strings.
        if (id < 100000000L || id > 999999999L) {
            return false;
        }
        
        return validator.isValid(String.valueOf(id));
    }
    
    public static boolean isValidId(String taxID) {
		if (taxID == null) {
            return false;
        }
        if (taxID.length() != 9) {
            return false;
        }
        if (!StringUtils.isNumeric(taxID)) {
            return false;
        }
        if (taxID.charAt(0) == '0') {
            return false;
        }
		
        return validator.isValid(taxID);
    }
    
    private IdValidator() { }
} // end of IdValidator
