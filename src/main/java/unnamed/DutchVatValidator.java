/*
 * Validates a 12-character tax ID made of nine digits, the letter 'B' and two digits. The ninth
 * digit must equal a weighted mod-11 sum of the first eight.
 */
package unnamed;

/**
 * Declaração Recapitulativa
 */
public class DutchVatValidator implements Validator {
    
    private boolean checkDigits(String taxID) {
        // Assumes exactly 12 characters; isValid checks the length first so the substring and
        // charAt calls stay in range.
        String number = taxID.substring(0, 9);
        if (!DigitUtils.isNumeric(number)) {
            return false;
        }
        
        char suffix = taxID.charAt(9);
        if (suffix != 'B') {
            return false; 
        }
        
        char c1 = taxID.charAt(10);
        char c2 = taxID.charAt(11);
        if (!Character.isDigit(c1) || !Character.isDigit(c2)) {
            // Deveria ser numérico
            return false;
        }
        
        int i = DigitUtils.parseIntFrom(taxID, 10);
        if (i < 1) {
            // Inteiro positivo
            return false;
        }
        
        // Weights run from 9 down to 2 over digits 0 to 7. For example, 12345678 gives
        // 9+16+21+24+25+24+21+16 = 156, and 156 % 11 = 2, so "123456782B01" passes.
        int weight = 9;
        int sum = 0;
        for (int idx = 0; idx < 8; idx++) {
            sum += weight * DigitUtils.digitAt(taxID, idx);
            weight--;
        }
        int remainder = sum % 11;
        
        // A remainder of 10 cannot match a single digit, so such numbers are rejected.
        if (remainder == 10) {
            return false;
        }
        
        return DigitUtils.digitAt(taxID, 8) == remainder;
    }

	public boolean isValid(String taxID) {
		return (taxID.length() == 12  &&  checkDigits(taxID));
	}
} // end of class DutchVatValidator
