/*
 * Creates a 64 by 64 image and paints a repeating dotted pattern into it in three colours. The
 * constructor must create the image before painting it. matches lets a caller check whether an
 * existing tile was built for the same graphics configuration and colours, treating two null
 * configurations as equal.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;

/**
 * A 64x64 checkerboard tile image drawn in three colors.
 */
public class CheckerTile {
    public static Dimension tileSize = new Dimension(64, 64);

    public Color darkColor;
    public Color lightColor;
    public Color backgroundColor;
    public transient Image image;

    private GraphicsConfiguration gc;

    public CheckerTile(GraphicsConfiguration gc,
                       Color darkColor, Color lightColor, Color backgroundColor) {
        this.gc = gc;
        this.darkColor = darkColor;
        this.lightColor = lightColor;
        this.backgroundColor = backgroundColor;
        createImage();
        paintTile();
    }

    public boolean matches(GraphicsConfiguration gc,
                    Color darkColor, Color lightColor, Color backgroundColor) {
        if (this.gc != null) {
            if (!this.gc.equals(gc)) {
                return false;
            }
        } else {
            if (gc != null) {
                return false;
            }
        }

        return this.darkColor.equals(darkColor) &&
               this.lightColor.equals(lightColor) &&
               this.backgroundColor.equals(backgroundColor);
    }
    
    public Image getImage() {
        return image;
    }
    
    public Dimension getSize() {
        return tileSize;
    }

    /**
     * In every 4 by 4 cell, the diagonal pixels (0,0) and (2,2) get the dark colour and (1,1) and
     * (3,3) the light one, while the other twelve stay background. The loops use the literal 64
     * rather than tileSize.
     */
    private void paintTile() {
        Graphics g = image.getGraphics();

        g.setColor(backgroundColor);
        g.fillRect(0, 0, 64, 64);

        g.setColor(darkColor);
        for (int i = 0; i < 64; i += 4) {
            for (int j = 0; j < 64; j += 4) {
                g.drawLine(i, j, i, j);
                g.drawLine(i + 2, j + 2, i + 2, j + 2);
            }
        }

        g.setColor(lightColor);
        for (int i = 0; i < 64; i += 4) {
            for (int j = 0; j < 64; j += 4) {
                g.drawLine(i + 1, j + 1, i + 1, j + 1);
                g.drawLine(i + 3, j + 3, i + 3, j + 3);
            }
        }

        g.dispose();
    }

    private void createImage() {
        if (gc != null) {
            image = gc.createCompatibleImage(64,
                    64);
        } else {
            // Palette index 0 is background, 1 dark and 2 light, so the 8-bit image can hold only
            // these three colours; -1 means no transparent index.
            int[] cmap = {backgroundColor.getRGB(), darkColor.getRGB(), lightColor.getRGB()};
            IndexColorModel model = new IndexColorModel(8, 3, cmap, 0, false, -1, DataBuffer.TYPE_BYTE);
            image = new BufferedImage(64, 64,
                    BufferedImage.TYPE_BYTE_INDEXED, model);
        }
    }
}
