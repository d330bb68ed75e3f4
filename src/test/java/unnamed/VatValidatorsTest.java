/*
 * Checks VatValidators.isValid one country at a time. Each case pairs a number it must accept with
 * one that differs by a single character and must be rejected, and an unknown country code is
 * rejected.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VatValidatorsTest {

    /**
     * The assertion message joins country and number, so a failure names its case.
     */
    private static void check(String country, String valid, String invalid) {
        assertTrue(country + valid, VatValidators.isValid(country, valid));
        assertFalse(country + invalid, VatValidators.isValid(country, invalid));
    }

    @Test
    public void newCountriesAcceptTheirCheckDigitsOnly() {
        // 12345678 mod 23 is 14, which selects Z in the Spanish letter table.
        check("ES", "12345678Z", "12345678A");   // person: number mod 23
        check("ES", "X1234567L", "X1234567T");   // NIE: X stands for 0
        check("ES", "A58818501", "A58818502");   // entity: check digit
        check("ES", "Q2826000H", "Q2826000A");   // entity: check letter
        check("FR", "40303265045", "41303265045");
        check("GB", "980780684", "980780685");
        check("GB", "GD123", "GD523");
        check("IT", "00743110157", "00743110158");
        check("CY", "10259033P", "10259033Q");
        assertFalse(VatValidators.isValid("XX", "123"));
    }
}
