/*
 * Parses declaration files into the shared document with DeclarationFile, reusing the inherited
 * open flow and supplying its window title.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

public class RecapOpenAction extends OpenFileAction {

    public RecapOpenAction(TitleSettable window, DeclarationTree document,
        AbstractSaveAction saveAction, NewDeclarationAction newAction, Map options) {
        super(window, document, saveAction, newAction, options);
    }

    public void readFile(File file) throws IOException {
        DeclarationFile declReader = new DeclarationFile(document);
        // The FileReader uses the platform's default charset; read closes it.
        declReader.read(new FileReader(file), properties);
    }

    public String getWindowTitle() {
        return "Declaração Recapitulativa";
    }

    /**
     * Any RuntimeException from the inherited open shows an error and prints the stack trace. It
     * then resets to an empty declaration through newAction.proceed(), which skips the save
     * prompt, so a partly read file is not left loaded.
     */
    public void actionPerformed(ActionEvent event) {
        try {
            super.actionPerformed(event);
        } catch (RuntimeException e) {
            AppWindow.getInstance().showError(
                "<html><h3>Ocorreu um problema na leitura do ficheiro.</h3><br>Rectifique que o mesmo se encontra em conformidade com a especificação.</html>");
            e.printStackTrace();
            newAction.proceed();
        }
    }
}
