/*
 * Exits the application after offering to save a modified declaration. Answer 0 runs the save
 * action first; 2 or -1 cancel the exit; any other answer quits without saving.
 */
package unnamed;

import java.awt.event.ActionEvent;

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
            if (option == 2 || option == -1)
                return;
            if (option == 0) {
                saveAction.actionPerformed(event);
                // If the save action still reports itself available after running, the exit is
                // abandoned and the application stays open.
                if (saveAction.isAvailable()) {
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
