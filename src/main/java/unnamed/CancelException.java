package unnamed;

/**
 * Thrown by an action to abort quietly, e.g. when the focused field's input verifier
 * refuses its value.
 */
public class CancelException extends RuntimeException {
    public CancelException() {
        super();
    }
}
