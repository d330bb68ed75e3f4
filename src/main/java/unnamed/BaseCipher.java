package unnamed;

/**
 * A named cipher that encrypts text with a text key.
 */
public abstract class BaseCipher {

    private final String name;

    public BaseCipher(String name) {
        this.name = name;
    }

    public abstract String encrypt(String key, String plain);

    public String toString() {
        return name;
    }
}
