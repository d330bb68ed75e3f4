/*
 * Holds one correction record: a code, a reference, and the value before and after correction,
 * plus an optional type and note that callers test for through the has* checks.
 */
package unnamed;

/**
 * type and note have no setters here, so they are read only. Their has* checks treat null and
 * blank alike.
 */
public class Correction {
    /**
     * No field is validated; every setter stores its argument as given, null included.
     */
    private String code;
    private String ref;
    private String baseValue;
    private String correctedValue;
    private String type;
    private String note;

    public String getRef() {
        return ref;
    }

    public void setRef(String value) {
        ref = value;
    }

    public String getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(String value) {
        baseValue = value;
    }

    public String getCorrectedValue() {
        return correctedValue;
    }

    public void setCorrectedValue(String value) {
        correctedValue = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        code = value;
    }

    public String getType() {
        return type;
    }

    public String getNote() {
        return note;
    }

    public boolean hasType() {
        return !StringUtils.isBlank(type);
    }

    public boolean hasNote() {
        return !StringUtils.isBlank(note);
    }
}
