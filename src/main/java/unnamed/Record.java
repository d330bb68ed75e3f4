/*
 * Holds a named record with a list of Party items, a list of sub-items and an enabled flag. parse
 * stores its input compressed and then Base64-encoded in encoded; it does not fill items or
 * subItems.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Record {
    public String name;
    public List items = new ArrayList();
    public String encoded;
    public List subItems = new ArrayList();
    public boolean enabled = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEncoded() {
        return encoded;
    }

    public List getItems() {
        return items;
    }

    public List getSubItems() {
        return subItems;
    }

    public void parse(String data) throws IOException {
        // Null or empty input fails here, before compression starts.
        if ((data == null) || (data.length() == 0)) {
            throw new IllegalArgumentException("Declaracao está vazia");
        }
        String compressedData = Compressor.compressToString(data);
        // The compressed string is Base64-encoded so that encoded stays plain text.
        this.encoded = TextAccumulator.encodeBase64(compressedData);
    }

    public void addItem(Party item) {
        // Rejects null, so items never contains null.
        if (item == null) {
            throw new NullPointerException("User é null");
        } else {
            items.add(item);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
