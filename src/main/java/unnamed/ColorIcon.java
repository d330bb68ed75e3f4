/*
 * Icon of a fixed square size that paints only a one-pixel outline in its color; with no color it
 * paints nothing but still takes up its size.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class ColorIcon implements Icon {
  private Color color;
  private int size;

  public ColorIcon() {
    this(null, 11);
  }

  public ColorIcon(Color color, int size) {
    this.color = color;
    this.size = size;
  }

  public void paintIcon(Component component, Graphics g, int x, int y) {
    if (color != null) {
      g.setColor(color);
      // Uses size - 1 so the outline stays inside the size by size area, e.g. 0 to 10 for size 11.
      g.drawRect(x, y, size - 1, size - 1);
    }
  }

  public int getIconWidth() {
    return size;
  }

  public int getIconHeight() {
    return size;
  }
}
