package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

/**
 * Tabbed pane UI put in place of the Plastic one: the content area gets a shadow under the tabs,
 * fading downwards from AppConfig's shadow colour.
 */
public class CustomTabbedPaneUI extends MetalTabbedPaneUI {
    private static final int SHADOW_HEIGHT = 4;

    public static ComponentUI createUI(JComponent c) {
        return new CustomTabbedPaneUI();
    }

    protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
        super.paintContentBorder(g, tabPlacement, selectedIndex);
        if (tabPlacement != TOP) {
            return;
        }
        int y = calculateTabAreaHeight(tabPlacement, runCount, maxTabHeight) + tabPane.getInsets().top + 1;
        Rectangle shadow = new Rectangle(tabPane.getInsets().left + 1, y,
            tabPane.getWidth() - tabPane.getInsets().left - tabPane.getInsets().right - 2, SHADOW_HEIGHT);
        PaintUtils.fillGradient(g, AppConfig.shadowColor, AppConfig.shadowDark, shadow, false);
    }
}
