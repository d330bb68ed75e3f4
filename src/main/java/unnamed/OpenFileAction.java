/*
 * Opens a declaration file into the shared document, bound to Ctrl+A. actionPerformed first offers
 * to save unsaved changes, then asks for a file. It then resets the document and calls the
 * subclass's readFile inside a wait state. Finally it queues the title update on the event thread.
 * Subclasses supply readFile and getWindowTitle and may override getErrorMessage and
 * createFileChooser.
 */
package unnamed;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public abstract class OpenFileAction extends FocusAwareAction {

    public final DeclarationTree document;
    public final TitleSettable frame;
    public final AbstractSaveAction saveAction;
    public NewDeclarationAction newAction;
    public Map properties;

    public OpenFileAction(TitleSettable frame, DeclarationTree document,
                          AbstractSaveAction saveAction,
                          NewDeclarationAction newAction,
                          Map properties) {
        super("Abrir", Icons.loadSmallIcon(AppConfig.abrirIcon), Icons.loadIcon(AppConfig.abrirIcon),
              "Abrir declaração", KeyStroke.getKeyStroke(KeyEvent.VK_A, Event.CTRL_MASK));
        this.document = document;
        this.frame = frame;
        this.saveAction = saveAction;
        this.newAction = newAction;
        this.properties = properties;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        LogManager logger = LogManager.getDefault().getWrapper();

        if (document.isModified()) {
            String saveMessage = "Quer gravar as alterações efectuadas?";
            if (document.getFile() != null) {
                saveMessage = "Quer gravar as alterações efectuadas no ficheiro " +
                              document.getFile().getPath() + "?";
            }
            int option = AppWindow.getInstance().askSaveChanges(saveMessage);

            // Cancel and closing the dialog both leave the document untouched; NO falls through to
            // opening without saving.
            if (option == JOptionPane.CANCEL_OPTION ||
                option == JOptionPane.CLOSED_OPTION) {
                // Sair sem alterar
                return;
            }

            // saveAction runs with the same event before this method goes on, and its isCancelled
            // result decides whether opening continues.
            if (option == JOptionPane.YES_OPTION) {
                // Chama accao "Gravar"
                saveAction.actionPerformed(event);

                // Se "Gravar" foi cancelado, sair sem alterar
                if (saveAction.isCancelled()) {
                    return;
                }
            }
            
            // option == JOptionPane.NO_OPTION
            // o utilizador nao quer gravar as alteracoes efectuadas
        }

        JFileChooser fileChooser = createFileChooser();

        int fileChooserState = fileChooser.showOpenDialog(AppWindow.getInstance());
        if (fileChooserState != JFileChooser.APPROVE_OPTION) {
            // Accao cancelada pelo utilizador
            return;
        }

        final File file = fileChooser.getSelectedFile();
        // Rejects both a null selection and a path that is a directory or does not exist.
        if (file == null || !file.isFile()) {
            AppWindow.getInstance().showError("O ficheiro seleccionado não existe");
            return;
        }

        // Inicializar documento
        document.reset();

        // start stays 0 if startWaiting throws, so the logged time would then be huge.
        long start = 0;
        // The document is reset before reading, so any failure below leaves it emptied; the
        // failure branches other than FileNotFoundException then call newAction.proceed.
        try {
            try {
                AppWindow.getInstance().startWaiting();
                start = System.currentTimeMillis();
                readFile(file);
            } catch (FileReadException e) {
                // A recoverable error is reported and logged, and the partly read document is
                // still attached to the file; a non-recoverable one is rethrown to the outer
                // FileReadException handler, which uses getErrorMessage.
                if (e.isRecoverable()) {
                    // Tentar continuar, ainda que com erros
                    AppWindow.getInstance().showErrorDetails(
                        "<html><h2>Ocorreram problemas na leitura do ficheiro.</h2>" +
                        "<br> Poderá não ter sido possível ler a totalidade da declaração.<br>" +
                        "Por favor, confirme que os dados estão correctos.<br><br>" +
                        "Erros encontrados:</html>", e.getErrorDetails());
                    logger.error(e.getMessage(), e);
                } else {
                    // Abortar leitura
                    throw e;
                }
            }

            document.setFile(file);
            document.refreshTree();

            // The title change, hiding of the bottom panel and the modified check are queued on
            // the event thread, so they run after this handler returns.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    frame.setTitle(getWindowTitle() + " - " + file.getAbsolutePath());
                    GuiManager.hideBottomPanel();
                    document.notifyIfModified();
                }
            });
        } catch (FormatException e) {
            // The record and field lines are included only when the exception supplies them, so a
            // null field omits the Campo line.
            String errorMessage = "<html><h3>Ocorreu um problema na leitura do ficheiro.</h3><br>" +
                                  (e.getRecord() != null ? "<b>Registo:</b> " + e.getRecord() : "") +
                                  (e.getField() != null ? "<br><b>Campo:</b> " + e.getField() : "") +
                                  "<br><b>Erro:</b> " + e.getMessage() +
                                  "</html>";
            AppWindow.getInstance().showError(errorMessage);
            logger.error(e.getMessage(), e);
            newAction.proceed();
        } catch (FileReadException e) {
            String errorMessage = getErrorMessage(e);
            AppWindow.getInstance().showError(errorMessage);
            logger.error(e.getMessage(), e);
            newAction.proceed();
        } catch (FileNotFoundException e) {
            String errorMessage = "<html><h3>Ocorreu um problema na leitura do ficheiro.</h3>" +
                                  "<br>O ficheiro indicado não existe.</html>";
            AppWindow.getInstance().showError(errorMessage);
            logger.error(e.getMessage(), e);
        } catch (Exception e) {
            String errorMessage = "<html><h3>Ocorreu um problema na leitura do ficheiro.</h3></html>";
            AppWindow.getInstance().showError(errorMessage);
            logger.error(e.getMessage(), e);
            newAction.proceed();
        } finally {
            // Runs on every path through the try, so stopWaiting is called even when reading
            // throws. The time is printed in whole seconds, 2500 ms giving 2. The early returns
            // above happen before startWaiting and never reach this.
            long end = System.currentTimeMillis();
            System.out.println("Took " + ((end - start) / 1000) + " sec");
            AppWindow.getInstance().stopWaiting();
        }
    }

    /**
     * Hook for non-recoverable read errors; this version ignores the exception and returns a fixed
     * HTML message.
     */
    public String getErrorMessage(FileReadException e) {
        return "<html><h3>Ocorreram problemas na leitura do ficheiro.</h3></html>";
    }

    /**
     * Overridable source of the chooser; the default asks AppWindow for it.
     */
    public JFileChooser createFileChooser() {
        return AppWindow.getInstance().getFileChooser();
    }

    public abstract String getWindowTitle();

    /**
     * Lê o conteúdo de um ficheiro para o documento da aplicação.
     * 
     * @param file Ficheiro a ler.
     * 
     * @throws IOException Caso o ficheiro não seja encontrado ou ocorra um problema de leitura.
     */
    public abstract void readFile(File file) throws IOException;
}
