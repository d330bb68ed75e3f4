package unnamed;

/**
 * Validates 12-digit strings.
 * <p>
 * It will check:
 * The string length is 12 and all characters are digits
 * The string does not end in "00"
 * The number formed by the last 2 digits is at least 1 and no more than 94
 * The tenth digit is the check digit of the first nine digits
 * <p>
 * The check digit is computed as follows: the digits in even positions
 * (0, 2, 4, 6, 8) are doubled, subtracting 9 when the result is greater
 * than 9; these are added to the digits in odd positions (1, 3, 5, 7);
 * chk = 10 - sum % 10, with 10 becoming 0.
 */
public class SwedishVatValidator implements Validator {

  private boolean hasValidChecksum(String s) {
    // Value of the last two digits, positions 10 and 11; it must lie between 1 and 94.
    int nClusters = DigitUtils.parseIntFrom(s,10);
    if ( nClusters < 1 || nClusters > 94 )
        return false;
    int sum = 0;
    // Positions 0, 2, 4, 6 and 8 are doubled, folding values above 9, for example 7 becomes 14,
    // then 5.
    for (int pos = 0; pos <= 8; pos = pos + 2) {
      int dig0 = 2 * DigitUtils.digitAt(s,pos);
      if ( dig0 > 9) {
          dig0 -= 9;
      }
      sum += dig0;
    }
    for (int pos = 1; pos <= 7; pos = pos + 2) {
      sum += DigitUtils.digitAt(s,pos);
    }
    // For example, a sum of 43 gives 10 - 3 = 7, and a sum of 40 gives 10, which becomes 0.
    int checkDigit = 10 - (sum % 10);
    if ( checkDigit == 10 )
        checkDigit = 0;
    return 
        ( DigitUtils.digitAt(s, 9) == checkDigit );
  }

  public boolean isValid(String s) {
    // Length and digit checks run first, so hasValidChecksum only sees twelve digits.
    return (s.length() == 12)
 && DigitUtils.isNumeric(s)
 && !s.endsWith("00") // last two digits not zero
 && hasValidChecksum(s);  // check digit
  }

}
