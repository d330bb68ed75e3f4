/*
 * A JFileChooser that declines to run its key bindings for backspace while the first text field in
 * its panels has focus. The keystroke is then left to the text field for editing. Every other key,
 * and backspace typed anywhere else, goes through the normal binding lookup.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class BackspaceSafeFileChooser extends JFileChooser {
    public BackspaceSafeFileChooser(File f) {
        super(f);
    }

    @Override
    public boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        // The text field is searched again on every key event, so a field that is swapped in or
        // rebuilt later is still found.
        JTextField textField = findTextField(getComponents());
        if ('\b' == e.getKeyChar() && textField != null
                && textField.hasFocus()) {
            // Returning false reports the binding as not handled, so the chooser's own action for
            // backspace does not run.
            return false;
        } else {
            return super.processKeyBinding(ks, e, condition, pressed);
        }
    }

    /**
     * Depth-first search that returns the first JTextField found and descends only into JPanel
     * children, so fields inside other container types are not found; returns null for a null
     * array or when nothing matches.
     */
    private JTextField findTextField(Component[] components) {
        if (components == null) {
            return null;
        }
        for (int i = 0; i < components.length; i++) {
            Component c = components[i];
            if (c instanceof JTextField) {
                return (JTextField) c;
            } else if (c instanceof JPanel) {
                JTextField textField = findTextField(((JPanel) c).getComponents());
                if (textField != null) {
                    return textField;
                }
            }
        }
        return null;
    }
}
