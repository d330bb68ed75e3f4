/*
 * Paints bevelled component borders in the look-and-feel's control colours, and offers two
 * helpers, one for text orientation and one for loading icons from resources. Most painters move
 * the Graphics origin to (x, y), draw in local coordinates and move it back, so the caller's
 * origin is unchanged afterwards; paintPrimaryBorder instead adds x and y to every point. The
 * lowered, button and primary borders start from paintRaisedBorder and repaint some of its edges.
 * The default and frame borders draw an inner border one pixel in, then a dark outer outline.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;

public class BorderPainter {
    /**
     * Two rectangles of the same size are drawn: the dark one at (0,0) and the highlight one pixel
     * lower and to the right. This leaves a highlight line inside the top and left dark edges and
     * outside the bottom and right ones. For w=10, h=6 the dark outline covers x 0..8, y 0..4 and
     * the highlight covers x 1..9, y 1..5.
     */
    public static void paintRaisedBorder(Graphics g, int x, int y, int w, int h) {
        g.translate(x, y);
        g.setColor(PFLookAndFeel.getControlDarkShadow());
        g.drawRect(0, 0, w - 2, h - 2);
        g.setColor(PFLookAndFeel.getControlHighlight());
        g.drawRect(1, 1, w - 2, h - 2);
        g.setColor(PFLookAndFeel.getControl());
        // Two-pixel control-coloured diagonals soften the bottom-left and top-right corners, where
        // the ends of the two rectangles meet.
        g.drawLine(0, h - 1, 1, h - 2);
        g.drawLine(w - 1, 0, w - 2, 1);
        g.translate(-x, -y);
    }

    public static void paintThinBorder(Graphics g, int x, int y, int w, int h) {
        g.translate(x, y);
        g.setColor(PFLookAndFeel.getControlShadow());
        g.drawRect(0, 0, w - 1, h - 1);
        g.translate(-x, -y);
    }

    public static void paintLoweredBorder(Graphics g, int x, int y, int w, int h) {
        g.translate(x, y);
        // The offsets are zero because the origin is already at (x, y); passing x and y again
        // would shift the border twice.
        paintRaisedBorder(g, 0, 0, w, h);
        g.setColor(PFLookAndFeel.getControlShadow());
        // Shadow painted over the highlight's inner top and left lines makes the border look
        // sunken.
        g.drawLine(1, 1, 1, h - 2);
        g.drawLine(1, 1, w - 2, 1);
        g.translate(-x, -y);
    }

    public static void paintButtonBorder(Graphics g, int x, int y, int w, int h) {
        g.translate(x, y);
        paintRaisedBorder(g, 0, 0, w, h);
        // Control colour hides the highlight's top and left lines; single shadow pixels then mark
        // the inner bottom-left and top-right corners.
        g.setColor(PFLookAndFeel.getControl());
        g.drawLine(1, 1, 1, h - 2);
        g.drawLine(1, 1, w - 2, 1);
        g.setColor(PFLookAndFeel.getControlShadow());
        g.drawLine(1, h - 2, 1, h - 2);
        g.drawLine(w - 2, 1, w - 2, 1);
        g.translate(-x, -y);
    }

    public static void paintStateBorder(Graphics g, int x, int y, int w, int h, boolean pressed) {
        if (pressed) {
            paintPrimaryBorder(g, x, y, w, h);
        } else {
            paintRaisedBorder(g, x, y, w, h);
        }
    }

    /**
     * Draws without translating, so every end point is offset by x and y.
     */
    public static void paintPrimaryBorder(Graphics g, int x, int y, int w, int h) {
        // paintRaisedBorder restores the origin before it returns, which is why the lines below
        // use absolute coordinates.
        BorderPainter.paintRaisedBorder(g, x, y, w, h);
        g.setColor(PFLookAndFeel.getPrimaryControl());
        g.drawLine(x + 1, y + 1, x + 1, y + h - 3);
        g.drawLine(x + 1, y + 1, x + w - 3, y + 1);
        g.setColor(PFLookAndFeel.getPrimaryControlDarkShadow());
        g.drawLine(x + 2, y + h - 2, x + w - 2, y + h - 2);
        g.drawLine(x + w - 2, y + 2, x + w - 2, y + h - 2);
    }

    public static void paintDefaultBorder(Graphics g, int x, int y, int w, int h, boolean pressed) {
        // The pressed or raised border is drawn one pixel in and one pixel smaller, leaving room
        // for the dark outline drawn next at the original origin. The two extra dark pixels extend
        // that outline's top-right and bottom-left corners.
        paintStateBorder(g, x + 1, y + 1, w - 1, h - 1, pressed);
        g.translate(x, y);
        g.setColor(PFLookAndFeel.getControlDarkShadow());
        g.drawRect(0, 0, w - 3, h - 3);
        g.drawLine(w - 2, 0, w - 2, 0);
        g.drawLine(0, h - 2, 0, h - 2);
        g.translate(-x, -y);
    }

    public static void paintFrameBorder(Graphics g, int x, int y, int w, int h) {
        paintLoweredBorder(g, x + 1, y + 1, w - 1, h - 1);
        g.translate(x, y);
        g.setColor(PFLookAndFeel.getControlDarkShadow());
        g.drawRect(0, 0, w - 3, h - 3);
        g.drawLine(w - 2, 0, w - 2, 0);
        g.drawLine(0, h - 2, 0, h - 2);
        g.setColor(PFLookAndFeel.getControl());
        g.drawLine(w - 1, 0, w - 1, 0);
        g.drawLine(0, h - 1, 0, h - 1);
        g.translate(-x, -y);
    }

    public static boolean isLeftToRight(Component c) {
        return c.getComponentOrientation().isLeftToRight();
    }

    /**
     * The file path is resolved relative to PFLookAndFeel's class. Any exception is logged and
     * printed, and null is returned, so callers must check the result. This includes the
     * NullPointerException raised when the resource is missing and its stream is null.
     */
    public static ImageIcon loadIcon(String file) {
        LogManager logManager = LogManager.getDefault().getWrapper();
        try (InputStream in = PFLookAndFeel.class.getResourceAsStream(file)) {
            return new ImageIcon(Toolkit.getDefaultToolkit().createImage(readAllBytes(in)));
        } catch (Exception e) {
            logManager.error(e.getMessage(), e);
            System.out.println("N\u00e3o foi possivel carregar o recurso " + file);
            return null;
        }
    }

    /**
     * Copies the stream in 256-byte chunks until read returns -1. An empty stream yields an empty
     * array, and the stream is left open for the caller to close.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        while (true) {
            int n = inputStream.read(buffer, 0, 256);
            if (n == -1) {
                return baos.toByteArray();
            }
            baos.write(buffer, 0, n);
        }
    }
}
