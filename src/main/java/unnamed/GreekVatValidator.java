/*
 * Accepts only nine-digit numeric strings that are not all zero and whose last digit matches a
 * weighted check of the first eight.
 */
package unnamed;

public class GreekVatValidator implements Validator {

  private boolean isValidCheckDigit(String candidate) {
    
    // an all-zero number is rejected
    int value = Integer.parseInt(candidate) ;
    if (value == 0) return false;
    
    int sum = 0;
    // Weights run from 256 (2^8) for the first digit down to 2 for the eighth. A remainder of 10
    // counts as 0.
    for (int i = 0; i < 8; i++)  
      sum += Math.pow(2,8-i)*(DigitUtils.digitAt(candidate,i));
    int mod = sum % 11;
    if (mod == 10) mod = 0;
    return mod == DigitUtils.digitAt(candidate,8);
  }

  //
  // Validator implementation ..................................................
  //
  
  public boolean isValid(String candidate) {
    return candidate.length() == 9
                  && DigitUtils.isNumeric(candidate)
                  && isValidCheckDigit(candidate);
  } 
}
