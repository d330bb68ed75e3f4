package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Receipt {
    private DateTime type;
    private String name;
    private String title;
    private List values;

    public DateTime getType() {
        return type;
    }

    public void setType(DateTime type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List getValues() {
        return values;
    }

    /**
     * The list is created lazily, so getValues returns null until the first value is added.
     */
    public void addValue(Party party) {
        if(values == null) {
            values = new ArrayList();
        }
        values.add(party);
    }
}
