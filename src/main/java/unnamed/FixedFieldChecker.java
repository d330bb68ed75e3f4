package unnamed;

/**
 * Checks strings that contain a check field of fixed length at a fixed
 * offset. The check field is removed from the input and compared with the
 * value computed from the remaining characters with {@link #isValid(String)}.
 */
abstract public class FixedFieldChecker {

  /**
   * Width of the check field, always positive after construction.
   */
  public int length = -1;

  /**
   * Start index of the check field; because it must be at least 1, at least one character always
   * precedes the check field.
   */
  public int offset = -1;


  public FixedFieldChecker( int aLength, int anOffset ) {
    if ( aLength <= 0 ) {
      throw new IllegalArgumentException("size must be > 0");
    }
    this.length = aLength;

    // Offset 0 is rejected too, so a check field at the very start is not supported.
    if ( anOffset <= 0 ) {
      throw new IllegalArgumentException("size must be > 0");
    }
    this.offset = anOffset;
  }


  /**
   * Compute the check value for some input digits.
   *
   * @param s a <code>String</code> containing digits
   * @return the computed checkDigit.
   */
  public abstract int computeCheckDigit(String s);


  /**
   * For example, with offset 2 and length 1, "12345" becomes "1245".
   */
  public String removeCheckField(String s) {
    return (
    new StringBuffer()
    .append(s.substring( 0, offset ))
    .append(s.substring( offset + length ))
    )
    .toString();
  }


  public int getCheckField(String s) {
    // Integer.parseInt throws NumberFormatException on non-digits, and a too-short string throws
    // StringIndexOutOfBoundsException.
    return Integer.parseInt(s.substring( offset, offset + length ));
  }


  /**
   * Check whether an input string is valid, by comparing the value
   * computed from the input without its check field with the check field
   * in the input string.
   *
   * @param codeval a <code>String</code> containing digits to be
   * tested.
   *
   * @return boolean.
   */
  public boolean isValid(String codeval) {
    return matchesDigit(
        removeCheckField( codeval ),
        getCheckField( codeval )
    );
  }


  /**
   * Compare a computed check value with a given one.
   *
   * @param codeval a <code>String</code> containing digits
   * for which a check value is to be computed.
   * @param checkDigit the value to be compared to the computed one.
   * @return boolean.
   */
  public boolean matchesDigit(String codeval, int checkDigit) {
    return (checkDigit == computeCheckDigit( codeval ));
  }

}
