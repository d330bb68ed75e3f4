/*
 * Runs a Save As flow. After the inherited action step, it shows a save dialog in a loop until the
 * user approves a new file or confirms an overwrite. It then writes through the subclass's
 * writeContent, binds the file to the document and shows the path in the window title. Subclasses
 * supply the title text and the content writer. Cancelling the dialog sets a flag that callers can
 * read with isCancelled.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.KeyStroke;

public abstract class SaveAsAction extends FocusAwareAction {

    public final DeclarationTree document;

    private final TitleSettable window;
    /**
     * True only when the last run ended by cancelling the dialog; it is reset at the start of each
     * run.
     */
    private boolean cancelled;

    public SaveAsAction(final TitleSettable window, DeclarationTree document) {
        super("Gravar como... ",
                Icons.getDefaultIcon(),
                Icons.getDefaultIcon(),
                KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
        this.document = document;
        this.window = window;
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        // The write runs on the calling thread, between startWaiting and stopWaiting.
        final LogManager logger = LogManager.getDefault().getWrapper();

        try {
            // super.actionPerformed may throw CancelException, which ends the run before any
            // dialog is shown.
            resetCancelled(); //clear the flag set when the dialog is cancelled
            super.actionPerformed(e);
        }
        catch(CancelException ce){
            return;
        }

        JFileChooser fileDialog = getFileChooser();

        // Declining the overwrite confirmation leaves ok false, so the dialog is shown again. A
        // successful write ends the loop, and the other exits return.
        for(boolean ok = false; !ok; ) {
            int result = fileDialog.showSaveDialog(AppWindow.getInstance());

            if(result == JFileChooser.APPROVE_OPTION){

                File file = fileDialog.getSelectedFile();
                // A null selection ends the action without setting cancelled.
                if(file == null) {
                    return;
                }
                if(file.exists()){
                    if (AppWindow.getInstance().confirm("Tem a certeza que quer gravar por cima do ficheiro " + file.getName() + "?")) {
                        ok = true;
                    }
                } else {
                    ok = true;
                }

                //proceed saving file
                if(ok) {
                    AppWindow.getInstance().startWaiting();

                    try {
                        // On a write failure the writer is closed and the error is logged; the
                        // waiting indicator is hidden in every case.
                        FileWriter os = new FileWriter(file);
                        try {
                            writeContent(os);
                        } finally {
                            os.close();
                        }

                        // These steps run only after writeContent and close succeed; a failure
                        // goes straight to the error message.
                        document.setFile(file);
                        document.notifyIfModified();

                        //set window title to file name
                        window.setTitle(getWindowTitle() + " - " + file.getPath());

                        AppWindow.getInstance().showMessage(getSuccessMessage());
                    }
                    catch(Exception ex) {
                        AppWindow.getInstance().showError("<html><h3>Ocorreu um problema na escrita do ficheiro.</h3>");
                        logger.error(ex.getMessage(), ex);
                        return;
                    } finally {
                        AppWindow.getInstance().stopWaiting();
                    }
                }
            } else if(result == JFileChooser.CANCEL_OPTION){
                // cancelled is set to true only when the dialog is cancelled; a successful write does
                // not set it.
                cancelled = true;
                return;
            } else {
                //dialog error
                return;
            }

        }
    }

    public void resetCancelled(){
        this.cancelled = false;
    }

    public boolean isCancelled(){
        return this.cancelled;
    }

    abstract public String getWindowTitle();

    abstract public void writeContent(FileWriter os) throws IOException;

    @Override
    public boolean isEnabledByDefault(){
        return false;
    }

    /**
     * Overridable hook; by default the chooser comes from the application window.
     */
    public JFileChooser getFileChooser() {
        return AppWindow.getInstance().getFileChooser();
    }

    /**
     * Overridable; the default text warns that saving is not the same as submitting.
     */
    public String getSuccessMessage(){

        final StringBuffer r = new StringBuffer();

        r.append("Ficheiro gravado com sucesso.\n\n")
                .append("Atenção que esta opção destina-se apenas a gravar \n")
                .append(" e não a submeter a sua declaração.");

        return r.toString();
    }
}
