package unnamed;

/**
 * A problem reading a declaration file. When recoverable, what was read is kept and the details
 * are shown to the user.
 */
public class FileReadException extends InvalidFileException {
    private final String errorDetails;
    private final boolean recoverable;

    public FileReadException(String message, String errorDetails, boolean recoverable) {
        super(message);
        this.errorDetails = errorDetails;
        this.recoverable = recoverable;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    public boolean isRecoverable() {
        return recoverable;
    }
}
