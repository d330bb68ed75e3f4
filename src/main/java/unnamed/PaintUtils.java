/*
 * Helpers for Java2D painting: copying a color with another alpha value, and filling a rectangle
 * with a two-color gradient in either direction.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class PaintUtils {
    public static Color withAlpha(Color color, final int alpha) {
        if (color == null) return null;
        // An alpha of 255 returns the given instance itself instead of a new Color.
        if (alpha == 0xFF) return color;
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }

    public static void fillGradient(Graphics g, Color color, Color endColor, Rectangle r, boolean horizontal) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(new TwoColorPaint(color, endColor, horizontal));
        g2d.fill(r);
    }


}
