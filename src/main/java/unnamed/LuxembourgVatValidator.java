package unnamed;

/**
 * Class for validating the checksum of 8-digit strings where the
 * first 6 digits are the number and the last 2 digits
 * are the checksum.
 * <p>
 * The checksum is the number formed by the first 6 digits mod 89.
 * <p>
 * This class checks a 8-digit input string "NNNNNNCC" where:
 * NNNNNN is 6 digit number
 * CC is the checksum for the first 6 digits
 * <p>
 * It will check:
 * The strings length is 8 digits
 * All 8 characters are 0-9
 * The first 6 digits have a valid checksum
 *
 */
public class LuxembourgVatValidator implements Validator {

  private boolean hasValidChecksum(String s) {
      // For example, "12345678" gives 123456 % 89 = 09, so a check value of 78 fails.
      long number = DigitUtils.parseIntRange(s, 0, 6);
      int checkSum = DigitUtils.parseIntFrom(s, 6);
      return ( (number % 89l) == checkSum );
  }

  /**
   * Given a 8-digit string with a check sum, checks
   * if the check sum is valid
   * 
   * @param s An eight digit string to be validated for correct checksum
   * @return A boolean value true if checksum is valid,
   *  false otherwise
   */
  public boolean isValid(String s) {
    // Short-circuits, so parsing only happens on eight-digit input.
    return (s.length() == 8)
 && DigitUtils.isNumeric(s)
 && hasValidChecksum(s);  // checksum
  }

}
