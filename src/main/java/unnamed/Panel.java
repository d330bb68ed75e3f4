/*
 * Puts a header in the NORTH slot of a BorderLayout panel: the constructor creates the title
 * label, buildHeader lays out the label, buttons and toolbar, and refreshColors paints the header
 * with the given colour or the look and feel's title colours. Content is added with addContent,
 * and setTitle changes the text and tooltip together.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Panel with a coloured title row (icon, title, up to two action buttons, optional toolbar) over
 * its content. A button's action shortcut (such as Esc on ClosePanelAction) works anywhere in the
 * window while the panel is showing.
 */
public class Panel extends JPanel {
    /**
     * Set only by the full constructors; refreshColors and setTitle need these fields, and the
     * layout-only constructor leaves them null.
     */
    public JLabel titleLabel;
    public JPanel headerPanel;
    /**
     * Null means the look and feel's active title background is used instead.
     */
    public Color backgroundColor;

    public Panel(LayoutManager layout) {
        super(layout);
    }

    public Panel(Icon icon, String text, FocusAwareAction action, Color backgroundColor, JToolBar toolBar) {
        this(icon, text, null, action, backgroundColor, toolBar);
    }

    public Panel(Icon icon, String text, FocusAwareAction action, FocusAwareAction secondary, Color backgroundColor, JToolBar toolBar) {
        super(new BorderLayout());
        this.backgroundColor = backgroundColor;
        titleLabel = new JLabel(text, icon, SwingConstants.LEADING);
        titleLabel.setToolTipText(text);
        // buildHeader assigns headerPanel, which refreshColors reads next, so the header must be
        // built before the colours are applied.
        add(buildHeader(titleLabel, action, secondary, toolBar), BorderLayout.NORTH);
        refreshColors();
    }

    public JPanel buildHeader(JLabel titleLabel, FocusAwareAction action, FocusAwareAction secondary, JToolBar toolBar) {
        headerPanel = new JPanel(new BorderLayout());
        headerPanel.setBorder(new EmptyBorder(2, 4, 2, 4));
        headerPanel.add(titleLabel, BorderLayout.WEST);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
        // Transparent, so the header's background colour shows behind the buttons.
        buttons.setOpaque(false);
        if (action != null)
            buttons.add(createPrimaryButton(action));
        if (secondary != null)
            buttons.add(createSecondaryButton(secondary));
        headerPanel.add(buttons, BorderLayout.EAST);
        // The toolbar sits below the title row and spans the full width of the header.
        if (toolBar != null)
            headerPanel.add(toolBar, BorderLayout.SOUTH);
        return headerPanel;
    }

    public void refreshColors() {
        headerPanel.setBackground(getBackgroundColor());
        // The title is always drawn in the active foreground colour, whatever the panel's focus
        // state.
        titleLabel.setForeground(foregroundFor(true));
    }

    public Color getBackgroundColor() {
        // The colour is read on each call, so calling refreshColors again after a look-and-feel
        // change picks up the new default.
        return backgroundColor != null ? backgroundColor : UIManager.getColor("InternalFrame.activeTitleBackground");
    }

    public Color foregroundFor(boolean active) {
        return UIManager.getColor(active ? "InternalFrame.activeTitleForeground" : "InternalFrame.inactiveTitleForeground");
    }

    /** A button showing the action's text and icon. */
    public JButton createPrimaryButton(FocusAwareAction action) {
        JButton button = new JButton(action);
        button.setOpaque(false);
        bindShortcut(button, action);
        return button;
    }

    /** An icon-only button with the action's label as tooltip. */
    public JButton createSecondaryButton(FocusAwareAction action) {
        JButton button = new ActionWidget(action);
        bindShortcut(button, action);
        return button;
    }

    private void bindShortcut(JButton button, FocusAwareAction action) {
        // An action without an accelerator gets no key binding; with one, the key fires the action
        // wherever the focus is in the window.
        if (action.getAccelerator() != null)
            button.registerKeyboardAction(action, action.getAccelerator(), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public void addContent(Component content, Object constraints) {
        add(content, constraints);
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
        titleLabel.setToolTipText(title);
    }
}
