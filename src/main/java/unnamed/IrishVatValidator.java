package unnamed;

/**
 * Classe utilizada para validar um número de identificação fiscal.
 *
 */
public class IrishVatValidator implements Validator{
  /**
   * Calcula o dígito de controle do indentificador fiscal e verifica se corresponde
   * ao indicado no parâmetro.
   * @param ident identificador.
   * @param length
   * @return true se o indentificador for válido, do contrário, false.
   */
  private boolean hasValidCheckLetterAt(String ident, int length){
    // Weights 8 down to 2 on the first seven digits; for example digits 1234567 give
    // 8+14+18+20+20+18+14 = 112.
    int total = 0;
    for (int i = 0; i < 7; i ++)
      total += (8 - i) * DigitUtils.digitAt(ident, i);
    if (length == 9){
      String xletters = "ABCDEFGHI";
      // For nine-character input the letter at position 8 adds 9 times its place in A to I, so "C"
      // adds 27; a letter outside that range adds 0.
      total += 9 * (xletters.indexOf(ident.substring(8)) + 1);
    }
    final String letters = "WABCDEFGHIJKLMNOPQRSTUV";
    // The remainder mod 23 picks the check letter, compared with the character at position 7; 112
    // % 23 = 20 gives 'T'.
    return letters.charAt(total % 23) == ident.charAt(7);
  }
  
  private boolean hasValidCheckLetter(String ident){
    int total = 0;
    for (int i = 0; i < 7; i ++)
      total += (8 - i) * DigitUtils.digitAt(ident, i);
    final String letters = "WABCDEFGHIJKLMNOPQRSTUV";
    // Same weighted sum, but the check letter is taken from the last character, whatever the
    // length.
    return letters.charAt(total % 23) == ident.charAt(ident.length() - 1);
  }

  /**
   * Verifica se uma letra de controle foi calculada correctamente para um numero
   * de contibuinte de uma empresa.
   * @param entityNum algarismos centrais do numero de contribuinte.
   * @return true se a letra de controle está correcta, do contrário, false.
   */
  private boolean hasValidCheckLetterForm(String entityNum, char leadingDigit,
                                                char secondChar, char checkLetter){
    // The second character must be a letter, '+' or '*', and the leading digit must be at least
    // '7'; otherwise the check is refused before any sum is done.
    if (!(Character.isLetter(secondChar) || secondChar == '+' || secondChar == '*') || leadingDigit < '7')
      return false;
    // Builds a string with a leading "0" so the seven-digit weighting lines up with the central
    // digits.
    return hasValidCheckLetter("0" + entityNum + leadingDigit + checkLetter);
  }

  /**
   * Se o numero de contribuinte é válido retorna 'true'. Caso contrário
   * retorna 'false'.
   * @param ident String.
   * @return boolean.
   */
  public boolean isValid(String ident) {
    // Anything shorter than 8 characters is rejected before any charAt call; a null ident throws
    // instead.
    if (ident.length() < 8)
      return false;
    char digit1 = ident.charAt(0);
    char digit2 = ident.charAt(1);
    char checkDigit;
    String entityNum;
    if (ident.length() == 8) {
      checkDigit = ident.charAt(7);
      entityNum = ident.substring(2, 7);
      if (Character.isDigit(digit1) && DigitUtils.isNumeric(entityNum) && Character.isLetter(checkDigit)) {
        // With a non-digit second character the number is checked in the letter form, with the
        // leading digit moved behind the central digits.
        if (!Character.isDigit(digit2))
          return hasValidCheckLetterForm(entityNum, digit1, digit2, checkDigit);
        else
          return hasValidCheckLetterAt(ident, 8);
      } else
        return false;
    } else if (ident.length() == 9){
      checkDigit = ident.charAt(8);
      entityNum = ident.substring(2, 7);
      if (Character.isDigit(digit1) && DigitUtils.isNumeric(entityNum) && Character.isLetter(checkDigit)) {
        if (Character.isDigit(digit2)) {
          return hasValidCheckLetterAt(ident, 9);
        } else
          return false;
      } else
        return false;
    } else
      return false;
  }
}
