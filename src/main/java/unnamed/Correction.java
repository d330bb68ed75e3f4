package unnamed;

/**
 * legalText and note have no setters here, so they are read only. Their has* checks treat null and
 * blank alike.
 */
public class Correction {
    private String code;
    private String ref;
    private String title;
    private String origin;
    private String legalText;
    private String note;

    public String getRef() {
        return ref;
    }

    public void setRef(String value) {
        ref = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String value) {
        origin = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        code = value;
    }

    public String getLegalText() {
        return legalText;
    }

    public String getNote() {
        return note;
    }

    /**
     * True only when the text is neither null nor blank.
     */
    public boolean hasLegalText() {
        return !StringUtils.isBlank(legalText);
    }

    public boolean hasNote() {
        return !StringUtils.isBlank(note);
    }
}
