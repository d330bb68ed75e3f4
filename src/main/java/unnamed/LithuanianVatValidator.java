/*
 * Checks Lithuanian VAT numbers of 9 or 12 digits by a weighted mod-11 sum. When the first
 * remainder is 10, the sum is redone with weights shifted by two, and a second remainder of 10
 * counts as 0.
 */
package unnamed;

/**
 * Validates 9- or 12-digit numbers with a mod-11 check digit.
 */
public class LithuanianVatValidator implements Validator {

	private boolean checkNineDigit(String taxpayerId) {

		int sum = 0;
		int residual = 0;

		// The digit at index 7 must be 1 before any sum is computed.
		if (DigitUtils.digitAt(taxpayerId, 7) != 1) {
			return false;
		} else {
			for (int i = 0; i < 8; i++) {
				// Weights 1 to 8 over indexes 0 to 7: for "12345671" the sum is 148 and 148 % 11 =
				// 5, so "123456715" is valid.
				sum += (i + 1) * DigitUtils.digitAt(taxpayerId, i);
			}

			residual = sum % 11;

			// Remainder 10 cannot be one digit, so the sum is redone with weights 3 to 9 and then
			// 1.
			if (residual == 10) {
				residual = 0;
				sum = 3 * DigitUtils.digitAt(taxpayerId, 0) + 4
						* DigitUtils.digitAt(taxpayerId, 1) + 5
						* DigitUtils.digitAt(taxpayerId, 2) + 6
						* DigitUtils.digitAt(taxpayerId, 3) + 7
						* DigitUtils.digitAt(taxpayerId, 4) + 8
						* DigitUtils.digitAt(taxpayerId, 5) + 9
						* DigitUtils.digitAt(taxpayerId, 6) + 1
						* DigitUtils.digitAt(taxpayerId, 7);
				residual = sum % 11;
				if (residual == 10)
					residual = 0;
			}
		}

		return (DigitUtils.digitAt(taxpayerId, 8) == residual);
	}

	private boolean checkTwelveDigit(String taxpayerId) {
		int sum;
		int residual;
		// For the 12-digit form the digit at index 10 must be 1.
		if (DigitUtils.digitAt(taxpayerId, 10) != 1) {
			return false;
		} else {

			// Weights run 1 to 9 and then restart at 1, 2; the fallback sum uses 3 to 9 and then 1
			// to 4.
			sum = 1 * DigitUtils.digitAt(taxpayerId, 0) + 2
					* DigitUtils.digitAt(taxpayerId, 1) + 3
					* DigitUtils.digitAt(taxpayerId, 2) + 4
					* DigitUtils.digitAt(taxpayerId, 3) + 5
					* DigitUtils.digitAt(taxpayerId, 4) + 6
					* DigitUtils.digitAt(taxpayerId, 5) + 7
					* DigitUtils.digitAt(taxpayerId, 6) + 8
					* DigitUtils.digitAt(taxpayerId, 7) + 9
					* DigitUtils.digitAt(taxpayerId, 8) + 1
					* DigitUtils.digitAt(taxpayerId, 9) + 2
					* DigitUtils.digitAt(taxpayerId, 10);
			residual = sum % 11;
			if (residual == 10) {
				residual = 0;
				sum = 3 * DigitUtils.digitAt(taxpayerId, 0) + 4
						* DigitUtils.digitAt(taxpayerId, 1) + 5
						* DigitUtils.digitAt(taxpayerId, 2) + 6
						* DigitUtils.digitAt(taxpayerId, 3) + 7
						* DigitUtils.digitAt(taxpayerId, 4) + 8
						* DigitUtils.digitAt(taxpayerId, 5) + 9
						* DigitUtils.digitAt(taxpayerId, 6) + 1
						* DigitUtils.digitAt(taxpayerId, 7) + 2
						* DigitUtils.digitAt(taxpayerId, 8) + 3
						* DigitUtils.digitAt(taxpayerId, 9) + 4
						* DigitUtils.digitAt(taxpayerId, 10);
				residual = sum % 11;
				if (residual == 10)
					residual = 0;
			}
		}

		// The last digit, index 11, must equal the remainder.
		return (DigitUtils.digitAt(taxpayerId, 11) == residual);
	}

	public boolean isValid(final String s) {
		if (!DigitUtils.isNumeric(s)) {
			return false;
		}

		if (s.length() == 9) {
			return checkNineDigit(s);
		} else if (s.length() == 12) {
			return checkTwelveDigit(s);
		}

		return false;
	}

}
