/*
 * Wraps any Color as a ColorUIResource, so a look-and-feel can mark it as a UI resource while
 * colour queries answer from the wrapped instance. Every constructor passes black to the
 * superclass and keeps the actual colour in the color field. The overridden getters, derived
 * colours, equality, hashing, component arrays and paint context all forward to that field.
 */
package unnamed;

import java.awt.Color;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

import javax.swing.plaf.ColorUIResource;

/**
 * UI colour resource that delegates every colour query to a wrapped {@link Color}.
 */
public class UiColorResource extends ColorUIResource {
    /**
     * The first constructor stores its argument as given; if that argument is null, every override
     * throws NullPointerException.
     */
    private Color color;

    public UiColorResource(Color color) {
        super(0, 0, 0);
        this.color = color;
    }

    public UiColorResource(int r, int g, int b) {
        super(0, 0, 0);
        this.color = new Color(r, g, b);
    }

    public UiColorResource(int r, int g, int b, int a) {
        super(0, 0, 0);
        this.color = new Color(r, g, b, a);
    }

    public UiColorResource(int rgb) {
        super(0, 0, 0);
        this.color = new Color(rgb);
    }

    /**
     * With hasAlpha false the top byte is ignored and alpha is 255. For example, 0x80FF0000 gives
     * alpha 128 only when hasAlpha is true.
     */
    public UiColorResource(int rgba, boolean hasAlpha) {
        super(0, 0, 0);
        this.color = new Color(rgba, hasAlpha);
    }

    /**
     * Float components range from 0.0 to 1.0, and Color rejects values outside that range with
     * IllegalArgumentException, as it does for ints outside 0 to 255.
     */
    public UiColorResource(float r, float g, float b) {
        super(0, 0, 0);
        this.color = new Color(r, g, b);
    }

    public UiColorResource(float r, float g, float b, float a) {
        super(0, 0, 0);
        this.color = new Color(r, g, b, a);
    }

    @Override
    public int getRed() {
        return this.color.getRed();
    }

    @Override
    public int getGreen() {
        return this.color.getGreen();
    }

    @Override
    public int getBlue() {
        return this.color.getBlue();
    }

    @Override
    public int getAlpha() {
        return this.color.getAlpha();
    }

    @Override
    public int getRGB() {
        return this.color.getRGB();
    }

    @Override
    public Color brighter() {
        // Returns a plain Color, so the derived colour does not carry the UIResource marker.
        return this.color.brighter();
    }

    @Override
    public Color darker() {
        return this.color.darker();
    }

    @Override
    public int hashCode() {
        return this.color.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode come from the wrapped colour, so an instance equals a plain Color
        // with the same value.
        return this.color.equals(obj);
    }

    @Override
    public String toString() {
        return this.color.toString();
    }

    @Override
    public float[] getRGBComponents(float[] compArray) {
        return this.color.getRGBComponents(compArray);
    }

    @Override
    public float[] getRGBColorComponents(float[] compArray) {
        return this.color.getRGBColorComponents(compArray);
    }

    @Override
    public float[] getComponents(float[] compArray) {
        return this.color.getComponents(compArray);
    }

    @Override
    public float[] getColorComponents(float[] compArray) {
        return this.color.getColorComponents(compArray);
    }

    @Override
    public float[] getComponents(ColorSpace cspace, float[] compArray) {
        return this.color.getComponents(cspace, compArray);
    }

    @Override
    public float[] getColorComponents(ColorSpace cspace, float[] compArray) {
        return this.color.getColorComponents(cspace, compArray);
    }

    @Override
    public ColorSpace getColorSpace() {
        return this.color.getColorSpace();
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle r, Rectangle2D r2d, AffineTransform xform, RenderingHints hints) {
        // Painting with this object as a Paint fills with the wrapped colour, not the superclass's
        // black.
        return this.color.createContext(cm, r, r2d, xform, hints);
    }

    @Override
    public int getTransparency() {
        return this.color.getTransparency();
    }
}
