/*
 * Saves the open declaration to its existing file. It hands over to the paired save-as action when
 * there is no file or the file cannot be opened, and the cancelled flag it reports belongs to that
 * save-as action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class SaveAction extends AbstractSaveAction {
    public SaveAction(DeclarationTree declaration, SaveAsAction saveAsAction) {
        super(declaration, saveAsAction);
    }

    /**
     * Resets the cancelled flag, then falls back to "save as" when there is no file yet; a cancel from
     * the superclass aborts silently.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        prepareSave();
        // Without a file yet, fall back to "save as"
        if (this.document.getFile() == null) {
            this.saveAsAction.actionPerformed(event);
            return;
        }
        try {
            super.actionPerformed(event);
        } catch (CancelException e) {
            return;
        }
        // The waiting state starts only after the superclass's checks pass, and the finally below
        // ends it on every exit.
        AppWindow.getInstance().startWaiting();
        try {
            FileWriter writer = new FileWriter(this.document.getFile());
            try {
                new DeclarationFile(this.document).write(writer);
            } finally {
                writer.close();
            }
            // The document is marked saved only after the write and close succeed. A
            // FileNotFoundException goes to save-as and other IOExceptions go to ErrorHandler;
            // neither shows the success message.
            this.document.markSaved();
        } catch (FileNotFoundException e) {
            this.saveAsAction.actionPerformed(event);
            return;
        } catch (IOException e2) {
            new ErrorHandler().handle(e2);
            return;
        } finally {
            AppWindow.getInstance().stopWaiting();
        }
        AppWindow.getInstance().showMessage("Ficheiro gravado com sucesso.");
    }

    public void prepareSave() {
        this.saveAsAction.resetCancelled();
    }

    @Override
    public boolean isCancelled() {
        return this.saveAsAction.isCancelled();
    }
}
