package unnamed;

import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class SaveAction extends SaveAction2 {
    public SaveAction(DeclarationTree declaration, SaveAsAction saveAsAction) {
        super(declaration, saveAsAction);
    }

    /**
     * Resets the saved flag, then falls back to "save as" when there is no file yet; a cancel from
     * the superclass aborts silently.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        prepareSave();
        // Without a file yet, fall back to "save as"
        if (this.context.getFile() == null) {
            this.settings.actionPerformed(event);
            return;
        }
        try {
            super.actionPerformed(event);
        } catch (CancelException e) {
            return;
        }
        AppWindow.getInstance().startWaiting();
        try {
            FileWriter writer = new FileWriter(this.context.getFile());
            try {
                new DeclarationReader(this.context).write(writer);
            } finally {
                writer.close();
            }
            this.context.markSaved();
        } catch (FileNotFoundException e) {
            this.settings.actionPerformed(event);
            return;
        } catch (IOException e2) {
            new ErrorHandler().handle(e2);
            return;
        } finally {
            // The wait state always ends, even on error.
            AppWindow.getInstance().stopWaiting();
        }
        AppWindow.getInstance().showMessage("Ficheiro gravado com sucesso.");
    }

    public void prepareSave() {
        this.settings.resetSaved();
    }

    @Override
    public boolean isAvailable() {
        return this.settings.isSaved();
    }
}
