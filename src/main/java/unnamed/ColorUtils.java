/*
 * Darkens a colour by multiplying each RGB channel by a factor from 0 to 1 and truncating, so
 * (200,101,50) at 0.5 gives (100,50,25); the result is opaque.
 */
package unnamed;

import java.awt.Color;

public class ColorUtils {
    public static Color scale(Color color, double factor) {
        if (factor < 0) throw new IllegalArgumentException("factor must be between 0.0 and 1.0");
        if (factor > 1) throw new IllegalArgumentException("factor must be between 0.0 and 1.0");
        return new Color(Math.max((int)(color.getRed() * factor), 0),
                         Math.max((int)(color.getGreen() * factor), 0),
                         Math.max((int)(color.getBlue() * factor), 0));
    }

}  // ColorUtils
