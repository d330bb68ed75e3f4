/*
 * Wraps a named KeyValueSet and may also hold a Properties object. String lookups go through the
 * superclass and are trimmed by default. listKeys and getRaw read the Properties field directly
 * and return null when it was never supplied, as with the one-argument constructor.
 */
package unnamed;

import java.util.Properties;
import java.util.Vector;

public class PropertyConfig extends KeyValueSet {

    public Properties properties;
    /**
     * Not read by any method shown here.
     */
    public String separator = ".";

    public PropertyConfig(String name) {
        super(name);
    }

    public PropertyConfig(String name, Properties props) {
        super(name);
        this.properties = props;
    }

    public String getValue(String key) {
        return getOrDefault(key, null);
    }

    public String getOrDefault(String key, String def) {
        return getOrDefaultTrimmed(key, def, true);
    }

    public String getOrDefaultTrimmed(String key, String def, boolean trim) {
        String v = super.getOrDefault(key, def);
        // A missing value, or one equal to def, returns def untrimmed; any other value is trimmed
        // when asked, so " abc " becomes "abc".
        if (v != null && !v.equals(def)) {
            if (trim) {
                return v.trim();
            }
            return v;
        } else {
            return def;
        }
    }

    public Vector listKeys() {
        if (properties == null) {
            return null;
        }

        // Keys are copied into a new Vector, so later additions to properties do not appear in it.
        return EnumerationUtils.toVector(properties.keys());
    }

    public Object getRaw(String key) {
        if (properties == null) {
            return null;
        }

        return properties.get(key);
    }

    @Override
    public String toString() {
        // Lists the entries as key = value, one per line, using the platform line separator.
        return describe(" = ", SystemParameters.lineSeparator);
    }
}
