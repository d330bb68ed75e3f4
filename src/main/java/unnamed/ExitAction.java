/*
 * Exits the application after offering to save a modified declaration. Sim runs the save action
 * first; Cancelar or closing the dialog cancels the exit; any other answer quits without saving.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ExitAction extends FocusAwareAction
{
    public DeclarationTree document;
    public AbstractSaveAction saveAction;

    public ExitAction(DeclarationTree document, AbstractSaveAction saveAction) {
        super("Sair", Icons.getDefaultIcon(), Icons.getDefaultIcon(), null);

        this.document = document;
        this.saveAction = saveAction;
    }

    public void actionPerformed(ActionEvent event) {
        if (document.isModified()) {
            String msg = (document.getFile() != null)
                    ? "Quer gravar as alterações efectuadas no ficheiro " + document.getFile().getPath() + "?"
                    : "Quer gravar as alterações efectuadas?";
            int option = AppWindow.getInstance().askSaveChanges(msg);
            if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION)
                return;
            if (option == JOptionPane.YES_OPTION) {
                saveAction.actionPerformed(event);
                // If the save was cancelled, the exit is abandoned and the application stays open.
                if (saveAction.isCancelled()) {
                    return;
                }
            }
        }

        System.exit(0);
    }

    public boolean isEnabledByDefault() {
        return false;
    }
}
