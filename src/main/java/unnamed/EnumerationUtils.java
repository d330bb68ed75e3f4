/*
 * Drains an Enumeration into a new Vector in iteration order, consuming it; a null enumeration
 * gives null rather than an empty Vector.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class EnumerationUtils {

    public static Vector toVector(Enumeration en) {
        if (en == null) {
            return null;
        }
        Vector vector = new Vector(10);
        while (en.hasMoreElements()) {
            vector.addElement(en.nextElement());
        }
        return vector;
    }

    private EnumerationUtils() {
    }

}
