/*
 * Base class for Swing actions that first run the focused component's input verifier and finish
 * any pending input before a subclass does its own work. Subclasses call super.actionPerformed,
 * catch CancelException to abort, and then act. The constructors also build a display label with
 * the shortcut appended.
 */
package unnamed;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public abstract class FocusAwareAction extends AbstractAction {
    public String name;
    public String text;
    public String label;
    public KeyStroke accelerator;
    public Icon icon;
    public JTextField textField;
    public JButton button;

    public FocusAwareAction(String name, Icon smallIcon, Icon icon, KeyStroke keyStroke) {
        this(name, smallIcon, icon, name, keyStroke);
    }

    public FocusAwareAction(String name, Icon smallIcon) {
        // Sets only the AbstractAction name and icon, so getName, getLabel, getAccelerator and
        // getIcon return null.
        super(name, smallIcon);
    }

    public FocusAwareAction(final String name, final Icon smallIcon, final Icon icon, final String text, final KeyStroke keyStroke) {
        super(name, smallIcon);
        this.name = name;
        this.text = text;
        accelerator = keyStroke;
        this.icon = icon;
        label = text;
        if(accelerator != null) {
            // For example, text "Validar declaração" with F5 and no modifiers gives "Validar
            // declaração (F5)" in an English locale; with a null keystroke the label is just the
            // text.
            label += " (" + formatKeyStroke(accelerator) + ")";
        }
    }

    public String getName() {
        return name;
    }

    public final String getLabel() {
        return label;
    }

    public KeyStroke getAccelerator() {
        return accelerator;
    }

    public Icon getIcon() {
        return icon;
    }

    public boolean isEnabledByDefault() {
        return true;
    }

    public boolean isSelectable() {
        return true;
    }

    private static String formatKeyStroke(final KeyStroke keyStroke) {
        // Modifier names come first, joined with "+", as in "Ctrl+S" in an English locale.
        if(keyStroke.getModifiers() != 0) {
            return KeyEvent.getKeyModifiersText(keyStroke.getModifiers()) + "+" + KeyEvent.getKeyText(keyStroke.getKeyCode());
        } else {
            return KeyEvent.getKeyText(keyStroke.getKeyCode());
        }
    }

    /**
     * If the current focus owner has an inputVerifier that fails
     * we cancel the action.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        final Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();

        // With nothing focused there is nothing to verify, so the method returns normally and the
        // subclass goes ahead.
        if(focusOwner == null) {
            return;
        }
        if(focusOwner instanceof JComponent && ((JComponent) focusOwner).getInputVerifier() != null && !((JComponent) focusOwner).getInputVerifier().verify((JComponent) focusOwner)) {
            throw new CancelException();
        }
        if(actionEvent == null) {
            return;
        }
        // Only a modifier-free event finishes pending input: an editor sitting directly in a
        // JTable has its cell editing stopped so the value is stored, and any other focus owner
        // passes focus to the next component.
        if(actionEvent.getModifiers() == 0) {
            if(focusOwner.getParent() != null && (focusOwner.getParent() instanceof JTable)) {
                JTable table = (JTable) focusOwner.getParent();
                if(table.getCellEditor() != null)
                    table.getCellEditor().stopCellEditing();
            } else {
                KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                manager.focusNextComponent();
            }
        }
    }
}
