/*
 * Wraps a Properties object that is created on the first load; later loads add to it, with
 * repeated keys taking the last value, and every lookup returns null or the default until
 * something is loaded.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertyStore {

    public Properties properties;

    public PropertyStore() {
    }

    public void load(InputStream is) {
        if (properties == null) {
            properties = new Properties();
        }
        try {
            properties.load(is);
        }
        catch (IOException e) {
            // Read failures are rethrown as an Error carrying only the message text.
            throw new Error(e.toString());
        }
    }

    public Object get(String key) {
        if (properties == null) {
            return null;
        }
        return properties.get(key);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object value = get(key);
        if (value == null) {
            return defaultValue;
        }
        // Non-String values, which the public Properties field can hold, are returned through
        // toString.
        if (value instanceof String) {
            return (String) value;
        }
        return value.toString();
    }

    public String toString() {
        if (properties != null) {
            return properties.toString();
        }
        return null;
    }

}
