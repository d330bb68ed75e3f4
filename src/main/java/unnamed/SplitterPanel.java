package unnamed;

import java.awt.Component;

import javax.swing.JSplitPane;

/**
 * Split pane holding the form on top and the help cards below; GuiManager shows, hides and
 * collapses the bottom part.
 */
public class SplitterPanel extends JSplitPane {

    public SplitterPanel(int orientation, Component top, Component bottom) {
        super(orientation, top, bottom);
    }

    public static SplitterPanel createSplitter(int orientation, Component top, Component bottom) {
        return new SplitterPanel(orientation, top, bottom);
    }

    public static JSplitPane createSplitPane(int orientation, Component left, Component right) {
        JSplitPane pane = new JSplitPane(orientation, left, right);
        pane.setBorder(null);
        pane.setContinuousLayout(true);
        return pane;
    }

    /**
     * Extra height goes to the form, so the help part keeps the size the user gave it.
     */
    public void init() {
        setBorder(null);
        setContinuousLayout(true);
        setResizeWeight(1.0);
    }

    /**
     * Moves the divider to the bottom edge, leaving the whole height to the form.
     */
    public void collapse() {
        setDividerLocation(getHeight() - getDividerSize());
    }
}
