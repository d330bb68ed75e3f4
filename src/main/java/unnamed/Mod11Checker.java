/*
 * Computes a modulus-11 check digit. Digits are weighted from the right starting at 2 and rising
 * by one, restarting after eight weights; the result is 11 minus the remainder, and 10 or 11
 * becomes fallbackDigit.
 */
package unnamed;

public class Mod11Checker extends FixedFieldChecker {

  public int w0 = 2;
  public int m = 11;
  public int sign = -1;
  public int fallbackDigit = 0;
  public int weightCycle = 8;

  public Mod11Checker(int offset) {
    super(1, offset);
  }

  public int computeCheckDigit(String digits) {
    int len = digits.length();
    int sum = 0;

    for (int i = 0; i < len; i++) {
      sum += ((digits.charAt(len-i-1)-48) * (w0+i%weightCycle));
    }

    int val = sum % 11;

    // For example, "123" gives 3*2 + 2*3 + 1*4 = 16; 16 % 11 = 5; and 11 - 5 = 6.
    val=m + sign * val;

    if (val==10 || val==11)
      val = fallbackDigit;

    return val;

  }
}
