/*
 * A text action that does nothing when performed and exposes the text component Swing reports as
 * focused.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

public class FocusedTextAction
    extends TextAction {

    public FocusedTextAction(String name) {
        super(name);
    }

    public void actionPerformed(ActionEvent e) {
    }

    public JTextComponent getTextComponent() {
        return getFocusedComponent();
    }

}
