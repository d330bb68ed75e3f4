/*
 * Ctrl+N action that starts a new declaration, first offering to save unsaved changes. If the
 * document is modified, the user is asked whether to save. Cancelling or closing that dialog
 * aborts, Yes runs the save action and aborts if that save was cancelled, and No continues without
 * saving. Subclasses supply proceed(), which does the actual reset, and a garbage collection is
 * requested afterwards.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public abstract class NewDeclarationAction extends FocusAwareAction {
    public final DeclarationTree document;
    public final TitleSettable window;
    private final AbstractSaveAction saveAction;
    public final Map options;

    public NewDeclarationAction(TitleSettable window, DeclarationTree document,
        AbstractSaveAction saveAction, Map options) {
        super("Novo",
            Icons.loadSmallIcon(AppConfig.novoIcon),
            Icons.loadIcon(AppConfig.novoIcon), "Nova declaração",
            KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
        this.document = document;
        this.window = window;
        this.saveAction = saveAction;
        this.options = options;
    }

    public void actionPerformed(ActionEvent e) {
        if (document.isModified()) {
            String question = "Quer gravar as alterações efectuadas?";

            // When the document has a file, the question names that file's path.
            if (document.getFile() != null)
                question = "Quer gravar as alterações efectuadas no ficheiro " +
                    document.getFile().getPath() + "?";

            int confirmation = AppWindow.getInstance().askSaveChanges(question);

            if (confirmation == JOptionPane.CANCEL_OPTION ||
                    confirmation == JOptionPane.CLOSED_OPTION)
                return;

            if (confirmation == JOptionPane.YES_OPTION) {
                // If the save was cancelled, the new declaration is aborted.
                saveAction.actionPerformed(e);

                if (saveAction.isCancelled())
                    return;
            }
        }

        proceed();
        //Para libertar memória
        System.gc();
    }

    /**
     * Performs the reset itself; other actions can call it directly to skip the save prompt, as
     * RecapOpenAction does after a failed read.
     */
    public abstract void proceed();
}
