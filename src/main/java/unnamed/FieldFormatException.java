package unnamed;

/**
 * A field of a declaration file record that does not follow the format.
 */
public class FieldFormatException extends FormatException {

    public FieldFormatException(String message) {
        super(message, null, null);
    }

    public FieldFormatException(String message, String record, String field) {
        super(message, record, field);
    }
}
