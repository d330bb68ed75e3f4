/*
 * Supplies raster tiles for a gradient paint. getRaster fills each requested tile pixel by pixel,
 * mapping each pixel's device coordinates to a position within the bounds, and colorAt blends the
 * two packed colours for that position.
 */
package unnamed;

import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Paints a linear gradient from the first colour to the second across the device bounds, along x
 * when horizontal and along y otherwise. Colours are packed ARGB ints.
 */
public class TwoColorPaintContext implements PaintContext {
    private Rectangle bounds;
    private int first, second;
    private boolean horizontal;

    public TwoColorPaintContext(ColorModel cm, Rectangle bounds, int first, int second, boolean horizontal) {
        this.bounds = bounds;
        this.first = first;
        this.second = second;
        this.horizontal = horizontal;
    }

    public void dispose() {
    }

    public ColorModel getColorModel() {
        return ColorModel.getRGBdefault();
    }

    public Raster getRaster(int x, int y, int w, int h) {
        // Tiles are always built in the default ARGB model, so the packed ints can be stored
        // directly as data elements.
        WritableRaster raster = getColorModel().createCompatibleWritableRaster(w, h);
        int[] pixels = new int[w * h];
        int length = horizontal ? bounds.width : bounds.height;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                // Positions are relative to the bounds and may fall outside them; colorAt clamps
                // such positions to the end colours.
                int pos = horizontal ? x + i - bounds.x : y + j - bounds.y;
                pixels[j * w + i] = colorAt(pos, length);
            }
        }
        raster.setDataElements(0, 0, w, h, pixels);
        return raster;
    }

    private int colorAt(int pos, int length) {
        // Each byte, alpha included, is blended on its own. With length 11, position 5 gives t =
        // 0.5, so a channel going from 0 to 255 becomes round(127.5) = 128. A length of 1 or less
        // always yields the first colour.
        float t = length <= 1 ? 0f : Math.max(0f, Math.min(1f, pos / (float) (length - 1)));
        int argb = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (first >>> shift) & 0xff;
            int b = (second >>> shift) & 0xff;
            argb |= Math.round(a + (b - a) * t) << shift;
        }
        return argb;
    }
}
