/*
 * Encrypts text with a key derived from a string of at least 16 characters, Base64-encoding the
 * output when the encoded flag is set, which the no-argument constructor does.
 */
package unnamed;

public class TripleDesCipher
    extends BaseCipher {

    public StringEncryptor engine;
    public boolean encoded = true;

    public TripleDesCipher() {
        this(true);
    }

    public TripleDesCipher(boolean encoded) {
        super("3DES");
        this.engine = new StringEncryptor();
        setEncoded(encoded);
    }

    public String encrypt(String key, String plain) {
        // Null or empty plain text is returned as is without touching the key.
        if (plain == null || plain.equals("")) {
            return plain;
        }
        Bytes16Field cipherKey = toKey(key);
        String cipher = engine.encrypt(cipherKey, plain);
        if (encoded) {
            cipher = TextAccumulator.encodeBase64(cipher);
        }
        return cipher;
    }

    public Bytes16Field toKey(String key) {
        // A blank key raises NullPointerException, and one shorter than 16 characters raises
        // IllegalArgumentException before any conversion.
        if (key == null || key.trim().equals("")) {
            throw new NullPointerException("key cannot be null");
        }
        if (key.length() < 16) {
            throw new IllegalArgumentException(
                "key cannot be < 16 chars: " + key.length());
        }
        key = TextAccumulator.encodeBase64(key);
        return new Bytes16Field(key);
    }

    public void setEncoded(boolean encoded) {
        this.encoded = encoded;
    }

}
