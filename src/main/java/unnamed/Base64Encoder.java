package unnamed;

import java.util.Base64;

/**
 * Base64 of the low byte of each character: the text form of the compressed declaration, of the
 * request parameters and of the HTTP Basic credentials.
 */
public class Base64Encoder extends TextAccumulator {

    public Base64Encoder(String value) {
        append(Base64.getEncoder().encodeToString(StringUtils.toBytes(value)));
    }
}
