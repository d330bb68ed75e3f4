/*
 * Checks that a value is a numeric identifier of 9 or 10 digits whose check digit matches. Digits
 * are read with DigitUtils and dates are checked with DateUtils. isValid sends a 9-digit value to
 * the old-format checksum. A 10-digit value passes if any one of three schemes accepts it, tried
 * in the order dated, mod-10, then mod-11.
 */
package unnamed;

public class BulgarianVatValidator implements unnamed.Validator {

	private boolean validateOldFormat(String value) {
		int result = (1 * DigitUtils.digitAt(value, 0) + 2 * DigitUtils.digitAt(value, 1)
				+ 3 * DigitUtils.digitAt(value, 2) + 4 * DigitUtils.digitAt(value, 3)
				+ 5 * DigitUtils.digitAt(value, 4) + 6 * DigitUtils.digitAt(value, 5)
				+ 7 * DigitUtils.digitAt(value, 6) + 8 * DigitUtils.digitAt(value, 7)) % 11;

		// A remainder of 10 cannot be a single check digit, so a second pass with weights 3 to 10
		// is tried, and a second 10 means the expected digit is 0.
		if (result == 10) {
			result = (3 * DigitUtils.digitAt(value, 0) + 4 * DigitUtils.digitAt(value, 1)
					+ 5 * DigitUtils.digitAt(value, 2) + 6 * DigitUtils.digitAt(value, 3)
					+ 7 * DigitUtils.digitAt(value, 4) + 8 * DigitUtils.digitAt(value, 5)
					+ 9 * DigitUtils.digitAt(value, 6) + 10 * DigitUtils.digitAt(value, 7)) % 11;

			if (result == 10) result = 0;

			return result == DigitUtils.digitAt(value, 8);
		}

		return result == DigitUtils.digitAt(value, 8);
	}

	private boolean validateDated(String value) {
		int year = 10 * DigitUtils.digitAt(value, 0) + DigitUtils.digitAt(value, 1);
		int month = 10 * DigitUtils.digitAt(value, 2) + DigitUtils.digitAt(value, 3);
		int day = 10 * DigitUtils.digitAt(value, 4) + DigitUtils.digitAt(value, 5);

		// The month field carries the century: 21-32 means the 1800s, 41-52 the 2000s and 1-12 the
		// 1900s. For example, 034512 gives year 3+2000=2003, month 45-40=5 and day 12.
		if (month >= 21 && month <= 32) {
			year += 1800;
			month = month - 20;
		} else if (month >= 41 && month <= 52) {
			year += 2000;
			month = month - 40;
		} else if (month >= 1 && month <= 12) {
			year += 1900;
		} else {
			return false;
		}

		// Only a real calendar date reaches the checksum, which uses the first nine digits.
		if (!DateUtils.isValidDate(year, month, day)) return false;

		int result = (2 * DigitUtils.digitAt(value, 0) + 4 * DigitUtils.digitAt(value, 1)
				+ 8 * DigitUtils.digitAt(value, 2) + 5 * DigitUtils.digitAt(value, 3)
				+ 10 * DigitUtils.digitAt(value, 4) + 9 * DigitUtils.digitAt(value, 5)
				+ 7 * DigitUtils.digitAt(value, 6) + 3 * DigitUtils.digitAt(value, 7)
				+ 6 * DigitUtils.digitAt(value, 8)) % 11;

		if (result == 10) result = 0;

		return result == DigitUtils.digitAt(value, 9);
	}

	private boolean validateMod10(String value) {
		int result = (21 * DigitUtils.digitAt(value, 0) + 19 * DigitUtils.digitAt(value, 1) + 17
				* DigitUtils.digitAt(value, 2) + 13 * DigitUtils.digitAt(value, 3) + 11 * DigitUtils.digitAt(value, 4)
				+ 9 * DigitUtils.digitAt(value, 5) + 7 * DigitUtils.digitAt(value, 6) + 3
				* DigitUtils.digitAt(value, 7) + 1 * DigitUtils.digitAt(value, 8)) % 10;

		return result == DigitUtils.digitAt(value, 9);
	}

	private boolean validateMod11(String value) {
		// The weighted sum mod 11 is subtracted from 11, giving 1 to 11. A result of 11 maps to 0,
		// and 10 has no digit, so it fails outright.
		int result = 11 - (4 * DigitUtils.digitAt(value, 0) + 3 * DigitUtils.digitAt(value, 1) + 2
				* DigitUtils.digitAt(value, 2) + 7 * DigitUtils.digitAt(value, 3) + 6 * DigitUtils.digitAt(value, 4)
				+ 5 * DigitUtils.digitAt(value, 5) + 4 * DigitUtils.digitAt(value, 6) + 3
				* DigitUtils.digitAt(value, 7) + 2 * DigitUtils.digitAt(value, 8)) % 11;

		if (result == 11) result = 0;

		if (result == 10) return false;

		return result == DigitUtils.digitAt(value, 9);
	}

	public boolean isValid(String value) {
		if(!DigitUtils.isNumeric(value)) return false;
		if (value.length() != 9 && value.length() != 10) return false;

		if (value.length() == 9) return validateOldFormat(value);

		// Each scheme is tried in turn, and the first one that matches returns true.
		if (validateDated(value)) return true;
		if (validateMod10(value)) return true;
		if (validateMod11(value)) return true;

		return false;
	}

}
