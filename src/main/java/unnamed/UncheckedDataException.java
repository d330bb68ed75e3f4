package unnamed;

/**
 * Unchecked, so callers do not have to declare it.
 */
public class UncheckedDataException extends RuntimeException {
    /** Creates a new instance of UncheckedDataException */
    public UncheckedDataException(String t) {
        super(t);
    }
}
