package unnamed;

/**
 * Classe utilizada para validar um número fiscal.
 *
 */
public class SlovakVatValidator implements Validator{
  /**
   * Verifica o número de contribuinte pelo método módulo 11.<br>
   * O primeiro algarismo não pode ser 0 e o terceiro tem de ser 2, 3, 4, 7, 8 ou 9.
   * O resto da divisão dos três primeiros algarismos por 11, seguido dos
   * restantes sete algarismos, tem de formar um número divisível por 11.
   * @param number Número de contribuinte.
   * @return true se o número for válido, do contrário, false.
   */
  private boolean hasValidChecksum(String number){
    // Runs after isValid has confirmed ten digits, so charAt(2) is always in range.
    if (number.charAt(0) == '0' || "234789".indexOf(number.charAt(2)) == -1)
      return false;
    long total = 0;
    total = DigitUtils.parseIntRange(number, 0, 3) % 11;
    // The remainder of the first three digits shifted left by seven places, then the other seven
    // digits added; long keeps the product from overflowing int.
    total = total * 10000000 + DigitUtils.parseIntFrom(number, 3);
    return total % 11 == 0;
  }

  /**
   * Se o numero de contribuinte é válido retorna 'true'. Caso contrário
   * retorna 'false'.
   * @param number String.
   * @return boolean.
   */
  public boolean isValid(String number) {
    return number.length() == 10 && DigitUtils.isNumeric(number) &&
           hasValidChecksum(number);
  }
}
