/*
 * Validates a nine-digit tax ID with a non-zero first digit, whose last digit is derived from the
 * first eight by repeated mod-10 and mod-11 steps.
 */
package unnamed;

/**
 * Declaração Recapitulativa
 */
public class GermanVatValidator implements Validator {
    
    private boolean checkDigit(String taxID) {
        int first = DigitUtils.digitAt(taxID, 0);
        if (first == 0) {
            return false;
        }

        int x = 10;
        
        for (int i = 0; i < 8; i++) {
            x = (x + DigitUtils.digitAt(taxID, i)) % 10;
            if (x == 0) {
                x = 10;
            }
            
            // For x in 1 to 10, 2x is never a multiple of 11, so x stays in 1 to 10 and y below
            // lands in 1 to 10, with 10 mapped to 0.
            x = (2 * x) % 11;
        }
        
        int y = 11 - x;
        if (y == 10) {
            y = 0;
        }
        return y == DigitUtils.digitAt(taxID, 8);
    }

	public boolean isValid(String taxID) {
		return (taxID.length() == 9 &&  DigitUtils.isNumeric(taxID)  &&  checkDigit(taxID));
	}
} // end of class GermanVatValidator
