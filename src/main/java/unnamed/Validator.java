package unnamed;

/**
 * Checks the format and check digits of a VAT number of one country (the number without the
 * country prefix).
 */
public interface Validator {
    boolean isValid(String vatNumber);
}
