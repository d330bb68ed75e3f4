/*
 * Validates a numeric identifier and picks a rule by its length. Eight digits need a weighted
 * check digit. Nine digits need a date check, except when the first digit is 6, which uses a
 * checksum looked up in a table. Ten digits need a valid date and a group sum divisible by 11; any
 * other length fails.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CzechVatValidator implements unnamed.Validator {

	private boolean validateEightDigit(String value) {
		if (value.charAt(0) == '9') return false;

		double s = 0;

		for (int i = 0; i < 7; i++) {
			s = s + (8 - i) * DigitUtils.digitAt(value, i);
		}

		// c is the distance from s up to the next multiple of 11. For example, s=100 gives
		// 110-100=10, which becomes 0, while an exact multiple gives 0, which becomes 1.
		double c = (Math.ceil(s / 11) * 11) - s;

		if (c == 0) c = 1;
		if (c == 10) c = 0;

		return DigitUtils.digitAt(value, 7) == c;
	}

	private boolean validateNineDigit(String value) {
		int yearCode = DigitUtils.parseIntRange(value, 0, 2);
		int monthCode = DigitUtils.parseIntRange(value, 2, 4);
		int dayCode = DigitUtils.parseIntRange(value, 4, 6);

		if (yearCode > 53) return false;

		if (monthCode > 50) monthCode -= 50;

		return DateUtils.isValidDate(yearCode, monthCode, dayCode);
	}

	private boolean validateNineDigitSpecial(String value) {
		double s = 0;

		for (int i = 0; i < 7; i++) {
			s = s + (8 - i) * DigitUtils.digitAt(value, i + 1);
		}

		// c is in the range 0 to 10 here, and the table maps it to the expected final digit.
		int c = (int) ((Math.ceil(s / 11) * 11) - s);

		int[] valid = new int[] { 8, 8, 7, 6, 5, 4, 3, 2, 1, 0, 9, 8 };

		if (c < 0 || c > 11) return false;

		return DigitUtils.digitAt(value, 8) == valid[c];
	}

	private boolean validateTenDigit(String value) {
		int ano = DigitUtils.parseIntRange(value, 0, 2);
		int mes = DigitUtils.parseIntRange(value, 2, 4);
		int dia = DigitUtils.parseIntRange(value, 4, 6);

		GregorianCalendar calendar = new GregorianCalendar();
		int year = calendar.get(Calendar.YEAR);

		// For a year code below 54, a year later than the current calendar year is rejected, so
		// the result depends on the system clock.
		if (ano < 54 && year < 2000 + ano) return false;

		// The sum adds the raw two-digit groups before any month offset is taken off below.
		int s = (ano + mes + dia + DigitUtils.parseIntRange(value, 6, 8) + DigitUtils.parseIntRange(value, 8, 10)) % 11;

		if (mes > 50) mes -= 50;
		if (mes >= 21 && mes <= 32) mes -= 20;

		ano = ano > 53 ? ano + 1900 : ano + 2000;

		if (!DateUtils.isValidDate(ano, mes, dia)) return false;

		return s == 0;
	}

	public boolean isValid(String value) {
		if(!DigitUtils.isNumeric(value)) return false;

		switch (value.length()) {
			case 9:
				if(value.charAt(0) != '6')return validateNineDigit(value);
				else return validateNineDigitSpecial(value);
			case 10:
				return validateTenDigit(value);
			case 8:
				return validateEightDigit(value);
			default:
				return false;
		}
	}

}
