package unnamed;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Gravar como: writes the declaration file to a file the user chooses.
 */
public class SaveAsFileAction extends SaveAsAction {

    public SaveAsFileAction(TitleSettable window, DeclarationTree document) {
        super(window, document);
    }

    public String getWindowTitle() {
        return "Declaração Recapitulativa";
    }

    public void writeContent(FileWriter os) throws IOException {
        new DeclarationFile(document).write(os);
    }
}
