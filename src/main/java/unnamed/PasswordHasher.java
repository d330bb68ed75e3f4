/*
 * Turns a password into a hash by padding it to 16 characters and encrypting the padded text with
 * itself as the key, using one shared triple-DES cipher.
 */
package unnamed;

import java.util.Random;

public class PasswordHasher {

    public static final String ALPHANUMERIC = StringUtils.remove(
        StringUtils.remove("ABCDEFGHIJKLMNOPQRSTUVWXYZ", "O"),
        "I") +
        StringUtils.remove("0123456789", "0");

    public final static Random RANDOM = new Random();

    public final static BaseCipher CIPHER = new TripleDesCipher();

    // Pads the password to 16 chars, each pad char holding the pad count
    public static String padPassword(String password, int minSize, int maxSize) {
        if (minSize < 1) {
            throw new IllegalArgumentException("minSize cannot be < 1: " + minSize);
        }
        if (maxSize > 16) {
            throw new IllegalArgumentException("maxSize cannot be > 16: " + maxSize);
        }
        if (minSize > maxSize) {
            throw new IllegalArgumentException(
                "minSize (" + minSize + ") cannot be > maxSize (" + maxSize + ")");
        }
        int length = password.length();
        if (length < minSize) {
            throw new IllegalArgumentException(
                "password cannot be < " + minSize + " chars");
        }
        if (length > maxSize) {
            throw new IllegalArgumentException(
                "password cannot be > " + maxSize + " chars");
        }
        // Example: an 8-character password gets eight pad characters whose code is 8, reaching
        // length 16, which meets the 16-character minimum the cipher's key check enforces.
        return StringUtils.pad(password, (char) (16 - length), 16, false);
    }

    public static String hashPassword(String key) {
        return hashPassword(key, 8, 16);
    }

    public static String hashPassword(String key, int minSize, int maxSize) {
        key = padPassword(key, minSize, maxSize);
        String hash;
        // The cipher instance is shared by all callers, so calls on it are serialized here.
        synchronized (CIPHER) {
            hash = CIPHER.encrypt(key, key.substring(0, maxSize));
        }
        return hash;
    }

}
