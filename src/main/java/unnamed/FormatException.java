package unnamed;

/**
 * A declaration file that does not follow the format; record and field name where it failed,
 * when known.
 */
public class FormatException extends RuntimeException {
    private final String record;
    private final String field;

    public FormatException(String message, String record, String field) {
        super(message);
        this.record = record;
        this.field = field;
    }

    public String getRecord() {
        return record;
    }

    public String getField() {
        return field;
    }
}
