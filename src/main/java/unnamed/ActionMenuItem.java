package unnamed;

import javax.swing.JMenuItem;

/**
 * Menu entry for a FocusAwareAction, carrying the action's shortcut as its accelerator.
 */
public class ActionMenuItem extends JMenuItem implements RefreshableItem {
    public FocusAwareAction action;

    public ActionMenuItem(FocusAwareAction action) {
        super(action);
        this.action = action;
        setAccelerator(action.getAccelerator());
    }

    public ActionMenuItem(FocusAwareAction action, char mnemonic) {
        this(action);
        setMnemonic(mnemonic);
    }

    /**
     * Re-reads isEnabled, which actions such as FormAction compute from the document.
     */
    public void updateState() {
        setEnabled(action.isEnabled());
    }

    public void refresh() {
        updateState();
    }
}
