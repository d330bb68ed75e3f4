/*
 * A panel that paints a horizontal gradient from its background colour to the UI "control" colour,
 * or to itself when controlBackground is false. The gradient spans 1.5 times the width, so the
 * right edge stops about two-thirds of the way to the end colour.
 */
package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Paint;

import javax.swing.JPanel;
import javax.swing.UIManager;

public class HeaderBody extends JPanel {

    /**
     * When true, the gradient fades to UIManager's "control" colour; when false, it fades to the
     * panel's own background, which gives a flat fill.
     */
    private boolean controlBackground;

    public HeaderBody(LayoutManager layout, Color bg, boolean controlBackground) {
        super(layout);
        setBackground(bg);
        this.controlBackground = controlBackground;
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        // A transparent panel paints no gradient, so its parent shows through; callers must make
        // it opaque to get the fade.
        if (!isOpaque()) {
            return;
        }

        Color control = controlBackground ? UIManager.getColor("control") : getBackground();
        int width = getWidth();
        int height = getHeight();
        Graphics2D g2 = (Graphics2D) g;
        // The Graphics object is shared with later painting, so its paint is restored once the
        // fill is done.
        Paint storedPaint = g2.getPaint();
        g2.setPaint(
                new GradientPaint(
                        0,
                        0,
                        getBackground(),
                        (int) (width * 1.5),
                        0,
                        control));
        g2.fillRect(0, 0, width, height);
        g2.setPaint(storedPaint);
    }
}
