/*
 * Base class for a save action labelled "Gravar" with the gravar icon and a Ctrl+G shortcut,
 * holding the document to save and a SaveAsAction; subclasses report through isCancelled whether
 * saving was cancelled.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Grava o documento actual.
 */
public abstract class AbstractSaveAction extends FocusAwareAction implements ModelChangeListener {
    public DeclarationTree document;
    public SaveAsAction saveAsAction;

    public AbstractSaveAction(DeclarationTree document, SaveAsAction saveAsAction) {
        super("Gravar",
              Icons.loadSmallIcon(AppConfig.gravarIcon),
              Icons.loadIcon(AppConfig.gravarIcon),
              KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK));
        this.document = document;
        this.saveAsAction = saveAsAction;
    }

    /**
     * Model change notifications are ignored here.
     */
    public void modelChanged() {
    }

    public abstract boolean isCancelled();
}
