/*
 * Base for objects that carry an id plus a value supplied by subclasses through getValue, with
 * static helpers that coerce arbitrary objects to Integer, int or String. Equality, hashing,
 * getText and the describe/toString output are all derived from getValue, so two fields with
 * different ids but equal values compare equal and hash alike.
 */
package unnamed;

public abstract class AbstractField
    extends NamedObject {

    public static Integer toInteger(Object value) {
        return toInteger(value, null);
    }

    /**
     * Numbers other than Integer are narrowed with intValue, so 3.9 becomes 3; any other object is
     * parsed from its trimmed toString, so " 42 " gives 42 and non-numeric text throws
     * NumberFormatException.
     */
    public static Integer toInteger(Object value, Integer defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Number) {
            return new Integer(((Number) value).intValue());
        }
        return new Integer(value.toString().trim());
    }

    /**
     * Only null yields defaultValue; unparsable text still throws, since the one-argument
     * toInteger is used.
     */
    public static int toInt(Object value, int defaultValue) {
        Integer intValue = toInteger(value);
        return (intValue == null) ? defaultValue : intValue.intValue();
    }

    public static String toText(Object value) {
        return toText(value, null);
    }

    public static String toText(Object value, String defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof String) {
            return (String) value;
        }
        return value.toString();
    }

    public AbstractField(String id) {
        super(id);
    }

    public abstract Object getValue();

    public int hashCode() {
        return (getValue() == null) ? 0 : getValue().hashCode();
    }

    /**
     * Null values are equal only to each other; a non-field argument is left to the superclass
     * comparison.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AbstractField)) {
            return super.equals(obj);
        }
        Object thisValue = getValue();
        Object thatValue = ((AbstractField) obj).getValue();
        if (thisValue == null && thatValue != null) {
            return false;
        }
        if (thisValue != null && thatValue == null) {
            return false;
        }
        if (thisValue == null && thatValue == null) {
            return true;
        }
        return thisValue.equals(thatValue);
    }

    public String getText() {
        Object value = getValue();
        return toText(value);
    }

    public String toString() {
        return describe("=");
    }

    /**
     * Example with sep "=": id "UserPassword" gives "UserPassword=*" whatever the value, since the
     * id check ignores case.
     */
    public String describe(String sep) {
        StringBuffer sb = new StringBuffer();
        String id = getId();
        sb.append(id).append(sep);
        // Password values are masked
        if (id.toLowerCase().endsWith("password")) {
            sb.append("*");
        }
        else {
            sb.append(getText());
        }
        return sb.toString();
    }

}
