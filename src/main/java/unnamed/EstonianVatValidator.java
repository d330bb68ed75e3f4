/*
 * Accepts a nine-digit string only if it starts with 1 then 0 and its ninth digit is the check
 * digit. The check digit is computed from the first eight digits, weighted 3, 7, 1 repeating, as
 * the distance from their sum up to the next multiple of ten. For example, "100000007" has a sum
 * of 3, rounded up to 10, so its check digit is 7.
 */
package unnamed;

public class EstonianVatValidator implements Validator {

    private boolean checkWeightedDigits(String nif) {
        double s1 = 3 * DigitUtils.digitAt(nif, 0)
                + 7 * DigitUtils.digitAt(nif, 1)
                + 1 * DigitUtils.digitAt(nif, 2)
                + 3 * DigitUtils.digitAt(nif, 3)
                + 7 * DigitUtils.digitAt(nif, 4)
                + 1 * DigitUtils.digitAt(nif, 5)
                + 3 * DigitUtils.digitAt(nif, 6)
                + 7 * DigitUtils.digitAt(nif, 7);

        // A zero sum is rejected outright. isValid already requires the first digit to be 1, so
        // this only matters when the method is called on its own.
        if (s1 == 0) {
            return false;
        }

        // When the sum is already a multiple of ten, e.g. 30, ceil leaves it unchanged and the
        // check digit must be 0.
        double tens = Math.ceil(s1 / 10) * 10;
        double check = tens - s1;

        return DigitUtils.digitAt(nif, 8) == check;
    }

    @Override
    public boolean isValid(String nif) {
        return nif.length() == 9
                && DigitUtils.isNumeric(nif)
                && (DigitUtils.digitAt(nif, 0) == 1
                && DigitUtils.digitAt(nif, 1) == 0)
                && checkWeightedDigits(nif);
    }

}
