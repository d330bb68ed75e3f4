package unnamed;

/**
 * Validates ids made of a "U" followed by eight digits, the last one being
 * a mod-10 check digit.
 */
public class AustrianVatValidator implements Validator {

	/**
	 * Expects digits at positions 1 to 8, as checked in isValid. The starting sum of 4 stands in
	 * for the leading "U". For example, with digits 1234567 the doubled evens 2,4,6 give 4,8,12→3,
	 * the odds give 1+3+5+7, so the total is 4+15+16=35 and the check digit is 5.
	 */
	private boolean checkDigitMod10(final String number) {
		/* using mod-10 method */
		int soma;
		int digit;
		int i;

		// Double the even-position digits, then add the products
		soma = 4;
		for (i = 2; i <= 6; i += 2) {
			digit = 2 * DigitUtils.digitAt(number, i);
			// If the product is larger than 9, add its digits
			if (digit >= 10)
				digit -= 9;
			soma += digit;
		}

		for (i = 1; i <= 7; i += 2) {
			// Adds the other digits...
			digit = DigitUtils.digitAt(number, i);
			soma += digit;
		}
		// Round up next 10 and subtract the actual total
		soma = soma % 10;
		if (soma != 0)
			soma = 10 - soma;

		return (DigitUtils.digitAt(number, 8) == soma);
	}

	public boolean isValid(final String s) {
		// The length and numeric checks must come first, because checkDigitMod10 reads indexes 1
		// to 8 without bounds checks.
		return (s.length() == 9 && s.startsWith("U")
				&& DigitUtils.isNumeric(s.substring(1)) && checkDigitMod10(s));
	}

}
