package unnamed;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Paint built from two colors and a direction flag.
 */
public class TwoColorPaint implements Paint {
	public int firstColor, secondColor;

	public boolean horizontal;

	/**
	 * Constructs a two colors paint given two colors and a direction.
	 * @param first a color
	 * @param second another color
	 * @param horizontal the direction flag passed to the paint context
	 */
	public TwoColorPaint(Color first, Color second, boolean horizontal) {
		firstColor = first.getRGB();
		secondColor = second.getRGB();
		this.horizontal = horizontal;
	}

	/**
	 * Get the paint context for this two color paint object.
	 */
	public synchronized PaintContext createContext(ColorModel cm,
			Rectangle dr, Rectangle2D r2d, AffineTransform xform,
			RenderingHints hints) {
		// A new context is built on every call, carrying the colors as packed ARGB ints.
		return new TwoColorPaintContext(cm, dr, firstColor, secondColor, horizontal);
	}

	/**
	 * Get the transparency mode for this TwoColorPaint object.
	 * Returns OPAQUE if the alpha for both colors is 255, and TRANSLUCENT
	 * otherwise.
	 * @return The transparency mode (TRANSLUCENT, OPAQUE)
	 */
	public int getTransparency() {
		// The AND keeps an alpha bit only where both colors have it, so the result is 0xff only
		// when both are fully opaque. For example, alphas 0xff and 0x80 give 0x80, which is
		// TRANSLUCENT. The mask drops the sign bits the shift copies in.
		int alpha = (firstColor & secondColor) >> 24;
		return (alpha & 0xff) == 0xff ? OPAQUE : TRANSLUCENT;
	}
}
