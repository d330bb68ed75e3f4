package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Grava o documento actual.
 */
public abstract class SaveAction2 extends FocusAwareAction implements ModelChangeListener {
    public DeclarationTree context;
    public SaveAsAction settings;

    /**
     * The shortcut is Ctrl+G; the small icon is for menus, the large one for toolbars.
     */
    public SaveAction2(DeclarationTree context, SaveAsAction settings) {
        super("Gravar",
              Icons.loadSmallIcon(AppConfig.gravarIcon),
              Icons.loadIcon(AppConfig.gravarIcon),
              KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK));
        this.context = context;
        this.settings = settings;
    }

    /**
     * Empty by default; subclasses that need to save must override this.
     */
    public void modelChanged() {
    }

    public abstract boolean isAvailable();
}
