package unnamed;

public class TextRecord extends Record {

    public String value;

    public boolean isFilled(){
        // Filled depends on the name, not on value.
        return !StringUtils.isBlank(name);
    }

    public String getValue(){
        return value;
    }
}
