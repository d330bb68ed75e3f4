package unnamed;

import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * Combo UI for FixedWidthComboBox: the popup list is never narrower than the box's fixed width.
 */
public class CustomComboUI extends MetalComboBoxUI {

    protected ComboPopup createPopup() {
        return new BasicComboPopup(comboBox) {
            protected Rectangle computePopupBounds(int px, int py, int pw, int ph) {
                int width = Math.max(pw, ((FixedWidthComboBox) comboBox).getFixedDimension().width);
                return super.computePopupBounds(px, py, width, ph);
            }
        };
    }
}
