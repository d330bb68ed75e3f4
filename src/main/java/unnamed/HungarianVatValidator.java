/*
 * Validates an eight-digit tax ID whose last digit lifts a weighted sum of the first seven up to
 * the next multiple of 10.
 */
package unnamed;

/**
 * Declaração Recapitulativa
 */
public class HungarianVatValidator implements Validator{
	
	private boolean checkDigit(String shortCode) {
		// weights: 9 7 3 1 9 7 3
		double sum = 9 * DigitUtils.digitAt(shortCode, 0) +
						 	7 * DigitUtils.digitAt(shortCode, 1) +
						 	3 * DigitUtils.digitAt(shortCode, 2) +
						 	1 * DigitUtils.digitAt(shortCode, 3) +
						 	9 * DigitUtils.digitAt(shortCode, 4) +
						 	7 * DigitUtils.digitAt(shortCode, 5) +
						 	3 * DigitUtils.digitAt(shortCode, 6);
        // A first seven digits that are all zero sum to 0 and are rejected.
        if (sum == 0) return false;

        // This is the distance up to the next multiple of 10. For example, 1234567 gives 144, then
        // ceil(14.4) * 10 = 150, so the last digit must be 6, and a sum that is already a multiple
        // of 10 needs 0.
        double result = (Math.ceil(sum / 10) * 10) - sum;
		return DigitUtils.digitAt(shortCode, 7) == result;
	}

	public boolean isValid(String taxID) {
		return (taxID.length() == 8  &&  DigitUtils.isNumeric(taxID)  &&  checkDigit(taxID)); 
	}
} // end of class HungarianVatValidator
