/*
 * Builds a panel whose header is a gradient strip (HeaderBody) holding a title, up to two action
 * buttons and an optional toolbar, all inside a hand-drawn drop-shadow border. Each convenience
 * constructor delegates to the nine-argument one, filling the missing arguments with null or
 * false. That constructor sets the colour fields, creates the title label, calls buildHeader
 * (which assigns body and headerPanel), installs the border and finally calls refreshColors, which
 * needs those header fields. The background comes from getBackgroundColor, which prefers an
 * explicit colour and otherwise falls back through UI defaults.
 */
package unnamed;

import com.jgoodies.plaf.LookUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class TitledPanel extends Panel {

    /**
     * The gradient strip holding the title and buttons; refreshColors sets its background and
     * opacity.
     */
    public HeaderBody body;
    /**
     * Passed to HeaderBody so that the gradient fades to the "control" colour rather than staying
     * flat.
     */
    public boolean useControlColor;
    /**
     * When set, it replaces the foreground that refreshColors would otherwise give the title.
     */
    public Color foreground;

    /**
     * Only sets the layout; no header, title or border is built, and body stays unassigned.
     */
    public TitledPanel(LayoutManager layout) {
        super(layout);
    }

    /**
     * Panel with no header buttons, which centres the title.
     */
    public TitledPanel(
            Icon icon,
            String text,
            Color backgroundColor,
            boolean useControlColor) {

        // No actions, toolbar, insets or font colour are passed, so the title label is centred and
        // placed on top of the strip.
        this(
                icon,
                text,
                null,
                null,
                backgroundColor,
                null,
                null,
                useControlColor,
                null
        );
    }

    public TitledPanel(
            Icon icon,
            String text,
            FocusAwareAction action,
            Color backgroundColor,
            JToolBar toolBar) {

        // The single action is passed in the secondaryAction slot, so it is rendered with
        // createSecondaryButton.
        this(
                icon,
                text,
                null,
                action,
                backgroundColor,
                toolBar,
                null,
                false,
                null
        );
    }

    public TitledPanel(
            Icon icon,
            String text,
            FocusAwareAction action,
            FocusAwareAction secondaryAction,
            Color backgroundColor,
            JToolBar toolBar) {

        // With both actions present, buildHeader puts the two buttons side by side in a
        // right-aligned row.
        this(
                icon,
                text,
                action,
                secondaryAction,
                backgroundColor,
                toolBar,
                null,
                false,
                null
        );
    }

    public TitledPanel(
            Icon icon,
            String text,
            Color fontColor,
            FocusAwareAction action,
            FocusAwareAction secondaryAction,
            Color backgroundColor,
            JToolBar toolBar) {

        // The font colour goes in the last slot and overrides the title colour in refreshColors.
        this(
                icon,
                text,
                action,
                secondaryAction,
                backgroundColor,
                toolBar,
                null,
                false,
                fontColor
        );
    }

    public TitledPanel(
            Icon icon,
            String text,
            FocusAwareAction action,
            Color backgroundColor,
            JToolBar toolBar,
            Insets insets) {

        // The action again fills the secondary slot; the insets add an empty margin outside the
        // shadow border.
        this(
                icon,
                text,
                null,
                action,
                backgroundColor,
                toolBar,
                insets,
                false,
                null
        );
    }

    public TitledPanel(
            Icon icon,
            String text,
            FocusAwareAction action,
            FocusAwareAction secondaryAction,
            Color backgroundColor,
            JToolBar toolBar,
            Insets insets,
            boolean useControlColor,
            Color fontColor) {

        super(new BorderLayout());

        this.useControlColor = useControlColor;
        this.foreground = fontColor;

        // A null colour leaves the inherited field unchanged, so getBackgroundColor can still fall
        // back to UI defaults.
        if (backgroundColor != null) {
            this.backgroundColor = backgroundColor;
        }

        // The title is centred only when there are no buttons; buildHeader matches this by placing
        // it NORTH rather than WEST.
        if (action == null && secondaryAction == null) {
            titleLabel = new JLabel(text, icon, SwingConstants.CENTER);
        } else {
            titleLabel = new JLabel(text, icon, SwingConstants.LEADING);
        }

        // A custom UI key for the title font; without it, the label's current font is used in bold
        // and 2 points larger.
        Font font = UIManager.getFont("Impressos.font");
        if (font != null) {
            this.titleLabel.setFont(font);
        } else {
            this.titleLabel.setFont(
                    new Font(this.titleLabel.getFont().getFontName(),
                            Font.BOLD,
                            this.titleLabel.getFont().getSize() + 2));
        }
        // The tooltip repeats the title, so the full text can be read if the label is cut short.
        this.titleLabel.setToolTipText(text);
        // buildHeader assigns body and headerPanel, which refreshColors needs, so it
        // must run first.
        add(buildHeader(titleLabel, action, secondaryAction, toolBar), BorderLayout.NORTH);

        if (insets != null) {
            // The empty margin is the outer border and the drop shadow the inner one, so the
            // shadow hugs the content.
            setBorder(new CompoundBorder(
                    new EmptyBorder(insets),
                    new AbstractBorder() {

                        // One pixel of outline on the top and left; on the right and bottom, one
                        // pixel of outline plus two pixels of shadow.
                        private static final Insets BORDER_INSETS = new Insets(1, 1, 3, 3);

                        @Override
                        public Insets getBorderInsets(Component c) {
                            return BORDER_INSETS;
                        }

                        @Override
                        public void paintBorder(
                                Component c, Graphics g, int x, int y, int w, int h) {

                            // Falls back to gray when the current look and feel defines no
                            // "controlShadow".
                            Color control = UIManager.getColor("controlShadow");
                            if (control == null) {
                                control = Color.GRAY;
                            }
                            // Two translucent copies of the outline colour: alpha 170 for the
                            // inner shadow line and alpha 70 for the fainter outer one.
                            Color shadow1 = new Color(control.getRed(), control.getGreen(), control.getBlue(), 170);
                            Color shadow2 = new Color(control.getRed(), control.getGreen(), control.getBlue(), 70);

                            // Shifts the origin so that the rectangles below use coordinates
                            // relative to the border; the shift is undone at the end.
                            g.translate(x, y);

                            // Draw a plain border
                            g.setColor(control);
                            // The outline: for w = 100 and h = 50, the top row covers x 0–96, the
                            // left column y 0–46, the right column sits at x 97 and the bottom row
                            // at y 47.
                            g.fillRect(0, 0, w - 3, 1);
                            g.fillRect(0, 0, 1, h - 3);
                            g.fillRect(w - 3, 1, 1, h - 3);
                            g.fillRect(1, h - 3, w - 3, 1);

                            // Draw drop shadow
                            g.setColor(shadow1);
                            // The darker shadow: one pixel at each open corner, plus a strip one
                            // pixel outside the right (x = w - 2) and bottom (y = h - 2) lines.
                            g.fillRect(w - 3, 0, 1, 1);
                            g.fillRect(0, h - 3, 1, 1);
                            g.fillRect(w - 2, 1, 1, h - 3);
                            g.fillRect(1, h - 2, w - 3, 1);

                            g.setColor(shadow2);
                            // The lighter, outermost shadow at x = w - 1 and y = h - 1, with
                            // single pixels filling the corners.
                            g.fillRect(w - 2, 0, 1, 1);
                            g.fillRect(0, h - 2, 1, 1);
                            g.fillRect(w - 2, h - 2, 1, 1);
                            g.fillRect(w - 1, 1, 1, h - 2);
                            g.fillRect(1, h - 1, w - 2, 1);

                            g.translate(-x, -y);
                        }
                    }
            ));
        } else {
            // The same outline and shadow as above, with no outer margin.
            setBorder(new AbstractBorder() {

                private static final Insets BORDER_INSETS = new Insets(1, 1, 3, 3);

                @Override
                public Insets getBorderInsets(Component c) {
                    return BORDER_INSETS;
                }

                @Override
                public void paintBorder(
                        Component c, Graphics g, int x, int y, int w, int h) {

                    Color control = UIManager.getColor("controlShadow");
                    if (control == null) {
                        control = Color.GRAY;
                    }
                    Color shadow1 = new Color(control.getRed(), control.getGreen(), control.getBlue(), 170);
                    Color shadow2 = new Color(control.getRed(), control.getGreen(), control.getBlue(), 70);

                    g.translate(x, y);

                    // Draw a plain border
                    g.setColor(control);
                    g.fillRect(0, 0, w - 3, 1);
                    g.fillRect(0, 0, 1, h - 3);
                    g.fillRect(w - 3, 1, 1, h - 3);
                    g.fillRect(1, h - 3, w - 3, 1);

                    // Draw drop shadow
                    g.setColor(shadow1);
                    g.fillRect(w - 3, 0, 1, 1);
                    g.fillRect(0, h - 3, 1, 1);
                    g.fillRect(w - 2, 1, 1, h - 3);
                    g.fillRect(1, h - 2, w - 3, 1);

                    g.setColor(shadow2);
                    g.fillRect(w - 2, 0, 1, 1);
                    g.fillRect(0, h - 2, 1, 1);
                    g.fillRect(w - 2, h - 2, 1, 1);
                    g.fillRect(w - 1, 1, 1, h - 2);
                    g.fillRect(1, h - 1, w - 2, 1);

                    g.translate(-x, -y);
                }
            });
        }
        // Runs last, because it needs body, headerPanel and titleLabel to be set.
        refreshColors();
    }

    @Override
    public JPanel buildHeader(
            JLabel titleLabel,
            FocusAwareAction action,
            FocusAwareAction secondaryAction,
            JToolBar toolBar) {
        // Called from the constructor after backgroundColor is set, so the gradient starts from
        // the resolved background.
        body = new HeaderBody(
                new BorderLayout(),
                getBackgroundColor(),
                useControlColor);

        // A transparent label lets the gradient behind it show.
        titleLabel.setOpaque(false);
        if (action == null && secondaryAction == null) {
            body.add(titleLabel, BorderLayout.NORTH);
        } else {
            body.add(titleLabel, BorderLayout.WEST);
        }

        JComponent toolBarContainer = null;
        // Optional theme keys; when they are null, the buttons keep their own defaults.
        Color buttonForeground = UIManager.getColor("Button.Toolbar.foreground");
        Font font = UIManager.getFont("Button.Toolbar.font");
        // Two actions share a right-aligned FlowLayout panel; a single action's button goes
        // straight into the EAST slot.
        if (action != null && secondaryAction != null) {
            toolBarContainer = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            toolBarContainer.setOpaque(false);
            JButton primary = createPrimaryButton(action);
            JButton secondary = createSecondaryButton(secondaryAction);
            if (buttonForeground != null) {
                primary.setForeground(buttonForeground);
                secondary.setForeground(buttonForeground);
            }
            if (font != null) {
                primary.setFont(font);
                secondary.setFont(font);
            }
            toolBarContainer.add(primary);
            toolBarContainer.add(secondary);
        } else if (action != null) {
            JButton primary = createPrimaryButton(action);
            if (buttonForeground != null) {
                primary.setForeground(buttonForeground);
            }
            if (font != null) {
                primary.setFont(font);
            }
            toolBarContainer = primary;
        } else if (secondaryAction != null) {
            JButton secondary = createSecondaryButton(secondaryAction);
            if (buttonForeground != null) {
                secondary.setForeground(buttonForeground);
            }
            if (font != null) {
                secondary.setFont(font);
            }
            toolBarContainer = secondary;
        }

        if (toolBarContainer != null) {
            body.add(toolBarContainer, BorderLayout.EAST);
        }

        // The toolbar sits below the gradient strip, outside it, so it is not painted over by the
        // gradient.
        headerPanel = new JPanel(new BorderLayout());
        headerPanel.add(body, BorderLayout.CENTER);
        if (toolBar != null) {
            headerPanel.add(toolBar, BorderLayout.SOUTH);
        }
        headerPanel.setBorder(BorderFactory.createEmptyBorder());
        // Transparent, so only the strip draws a background.
        headerPanel.setOpaque(false);

        return headerPanel;
    }

    @Override
    public void refreshColors() {
        body.setBackground(getBackgroundColor());
        // Forced opaque, because HeaderBody skips the gradient when it is not opaque.
        body.setOpaque(true);
        // The default title colour comes first; a non-null foreground then overrides it.
        titleLabel.setForeground(foregroundFor(true));
        if (foreground != null) {
            titleLabel.setForeground(foreground);
        }
        headerPanel.repaint();
    }

    @Override
    public Color getBackgroundColor() {
        // Resolution order: explicit colour, "TitledPanel2.activeTitleBackground", the
        // internal-frame gradient colour when the Windows XP look is enabled, then
        // "InternalFrame.activeTitleBackground". The result may be null if none of these is
        // defined.
        if (backgroundColor != null) {
            return backgroundColor;
        }

        Color bg = UIManager.getColor("TitledPanel2.activeTitleBackground");

        if (bg != null) {
            return bg;
        }

        if (LookUtils.IS_LAF_WINDOWS_XP_ENABLED) {
            bg = UIManager.getColor("InternalFrame.activeTitleGradient");
        }

        return bg != null ? bg : UIManager.getColor("InternalFrame.activeTitleBackground");
    }
}
