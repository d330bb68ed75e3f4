package unnamed;

/**
 * A key/value pair (HTTP headers, request parameters, corrections of a table line).
 */
public class ListEntry {
    private final String key;
    private final Object value;

    public ListEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
