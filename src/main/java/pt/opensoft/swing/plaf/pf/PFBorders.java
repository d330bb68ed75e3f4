/*
 * Supplies the borders of a Swing look and feel for buttons, toggle buttons, text components, text
 * fields and desktop icons. The button, text, text field and toggle button getters build their
 * border on the first call, keep it in a static field and return that same shared instance
 * afterwards; the desktop icon getter builds a new one on each call. Each cached border wraps a
 * painted outer border around a BasicBorders.MarginBorder. The outer border either picks a
 * BorderPainter style from the component's enabled and model state, or, for text fields, draws its
 * own frame and shadow.
 */
package pt.opensoft.swing.plaf.pf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicBorders;

import unnamed.BorderPainter;
import unnamed.PFLookAndFeel;

public class PFBorders {
	private static Border buttonBorder;

	private static Border textBorder;

	private static Border textFieldBorder;

	private static Border toggleButtonBorder;

	public static Border getButtonBorder() {
		if (buttonBorder == null) {
			buttonBorder = new BorderUIResource.CompoundBorderUIResource(new ButtonBorder(), new BasicBorders.MarginBorder());
		}
		return buttonBorder;
	}

	public static Border getTextBorder() {
		if (textBorder == null) {
			textBorder = new BorderUIResource.CompoundBorderUIResource(new TextBorder(), new BasicBorders.MarginBorder());
		}
		return textBorder;
	}

	public static Border getTextFieldBorder() {
		if (textFieldBorder == null) {
			textFieldBorder = new BorderUIResource.CompoundBorderUIResource(new AbstractBorder() {
				// The 1-pixel top and left insets cover the frame line, and the 3-pixel bottom and
				// right insets cover the frame plus the two shadow lines drawn outside it.
				private static final Insets	borderInsets	= new Insets(1, 1, 3, 3);

				public Insets getBorderInsets(Component c) {
					return borderInsets;
				}

				public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
					// Falls back to gray when the UI defaults hold no controlShadow color, so
					// painting always has a color to use.
					Color controlShadow = UIManager.getColor("controlShadow");
					if (controlShadow == null) {
						controlShadow = Color.GRAY;
					}

					// Same RGB as the frame with alpha 170 and 70 out of 255, so the two shadow
					// layers fade outward from the frame.
					Color controlShadow2 = new Color(controlShadow.getRed(), controlShadow.getGreen(), controlShadow.getBlue(), 170);
					Color controlShadow3 = new Color(controlShadow.getRed(), controlShadow.getGreen(), controlShadow.getBlue(), 70);

					// Moves the origin to the border's corner so the rectangles below use local
					// coordinates; the matching translate at the end restores the caller's
					// Graphics.
					g.translate(x, y);

					// The frame spans w-3 by h-3; with w=100 and h=20 the top row covers x 0..96,
					// the right column sits at x=97 for y 1..17 and the bottom row sits at y=17.
					g.setColor(controlShadow);
					g.fillRect(0, 0, w - 3, 1);
					g.fillRect(0, 0, 1, h - 3);
					g.fillRect(w - 3, 1, 1, h - 3);
					g.fillRect(1, h - 3, w - 3, 1);

					// Draws the two frame corners left out above at lower alpha, then the first
					// shadow line one pixel outside the frame: column w-2 and row h-2.
					g.setColor(controlShadow2);
					g.fillRect(w - 3, 0, 1, 1);
					g.fillRect(0, h - 3, 1, 1);
					g.fillRect(w - 2, 1, 1, h - 3);
					g.fillRect(1, h - 2, w - 3, 1);

					// Outermost and faintest layer: column w-1, row h-1 and three corner pixels
					// that soften the shadow's ends.
					g.setColor(controlShadow3);
					g.fillRect(w - 2, 0, 1, 1);
					g.fillRect(0, h - 2, 1, 1);
					g.fillRect(w - 2, h - 2, 1, 1);
					g.fillRect(w - 1, 1, 1, h - 2);
					g.fillRect(1, h - 1, w - 2, 1);

					g.translate(-x, -y);
				}
			}, new BasicBorders.MarginBorder());
		}
		return textFieldBorder;
	}

	public static Border getToggleButtonBorder() {
		if (toggleButtonBorder == null) {
			toggleButtonBorder = new BorderUIResource.CompoundBorderUIResource(new ButtonBorder() {
				@Override
				public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
					// The cast means this border must only be set on an AbstractButton; any other
					// component throws ClassCastException.
					AbstractButton button = (AbstractButton) c;
					ButtonModel model = button.getModel();

					// Checked in this order, so a disabled toggle always gets the thin border and
					// a selected toggle being pressed paints lowered, not selected.
					if (!c.isEnabled()) {
						BorderPainter.paintThinBorder(g, x, y, w - 1, h - 1);
					} else if (model.isPressed() && model.isArmed()) {
						BorderPainter.paintLoweredBorder(g, x, y, w, h);
					} else if (model.isSelected()) {
						BorderPainter.paintButtonBorder(g, x, y, w, h);
					} else {
						BorderPainter.paintRaisedBorder(g, x, y, w, h);
					}
				}
			}, new BasicBorders.MarginBorder());
		}
		return toggleButtonBorder;
	}

	/**
	 * Builds a new border on each call: a one-pixel dark line around a matte band in the control
	 * color, 2 pixels wide on top, left and right and 1 pixel at the bottom.
	 */
	public static Border getDesktopIconBorder() {
		return new BorderUIResource.CompoundBorderUIResource(new LineBorder(PFLookAndFeel.getControlDarkShadow(), 1), new MatteBorder(2, 2, 1, 2, PFLookAndFeel
				.getControl()));
	}

	public static class ButtonBorder extends AbstractBorder implements UIResource {
		/**
		 * A single static Insets shared by every ButtonBorder, including the toggle button
		 * subclass; both getBorderInsets overloads read it.
		 */
		public static Insets	borderInsets	= new Insets(3, 3, 3, 3);

		public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
			AbstractButton button = (AbstractButton) c;
			ButtonModel model = button.getModel();

			// Enabled state is read from the button model here, while the toggle subclass reads it
			// from the component.
			if (model.isEnabled()) {
				boolean pressed = (model.isPressed() && model.isArmed());
				boolean isDefault = (button instanceof JButton) && ((JButton) button).isDefaultButton();
				// The pressed-and-default case is tested first, so the four branches never
				// overlap.
				if (pressed && isDefault) {
					BorderPainter.paintFrameBorder(g, x, y, w, h);
				} else if (pressed) {
					BorderPainter.paintLoweredBorder(g, x, y, w, h);
				} else if (isDefault) {
					BorderPainter.paintDefaultBorder(g, x, y, w, h, false);
				} else {
					BorderPainter.paintStateBorder(g, x, y, w, h, false);
				}
			} else {
				BorderPainter.paintThinBorder(g, x, y, w - 1, h - 1);
			}
		}

		public Insets getBorderInsets(Component c) {
			return borderInsets;
		}

		/**
		 * Copies the values into the caller's Insets instead of handing out the shared static
		 * object.
		 */
		public Insets getBorderInsets(Component c, Insets newInsets) {
			newInsets.top = borderInsets.top;
			newInsets.left = borderInsets.left;
			newInsets.bottom = borderInsets.bottom;
			newInsets.right = borderInsets.right;
			return newInsets;
		}
	}

	/**
	 * Border for text components with fixed 2-pixel insets: raised when enabled and thin when
	 * disabled, painted over the full w and h.
	 */
	public static class TextBorder extends AbstractBorder implements UIResource {
		private static final Insets	borderInsets	= new Insets(2, 2, 2, 2);

		public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
			if (c.isEnabled()) {
				BorderPainter.paintRaisedBorder(g, x, y, w, h);
			} else {
				BorderPainter.paintThinBorder(g, x, y, w, h);
			}
		}

		public Insets getBorderInsets(Component c) {
			return borderInsets;
		}

		public Insets getBorderInsets(Component c, Insets newInsets) {
			newInsets.top = borderInsets.top;
			newInsets.left = borderInsets.left;
			newInsets.bottom = borderInsets.bottom;
			newInsets.right = borderInsets.right;
			return newInsets;
		}
	}
}
