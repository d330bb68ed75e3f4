package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;

/**
 * PrintAction2
 *
 * Versão alternativa do PrintAction para poder imprimir usando uma
 * página HTML no browser existente no computador.
 *
 */
public class PrintAction2
        extends PrintAction {

    public PrintAction2(final EntryStore model) {
        super(model);
    }

    /**
     * If the parent action is cancelled, no page is produced.
     */
    public void actionPerformed(ActionEvent e) {
        try {
            super.actionPerformed(e);
        }
        catch (CancelException cancel) {
            return;
        }

        try {
            // Cria página de impressão...
            FormPrinter printPage = new FormPrinter(model, true);
            String content = printPage.buildPrintPage();
            // Grava em disco...
            File htmlTempFile = File.createTempFile(
                    "print", ".html", new File(System.getProperty("user.home")));
            htmlTempFile.deleteOnExit();
            // FileWriter uses the platform default charset. If write throws, the writer is not
            // closed.
            FileWriter writer = new FileWriter(htmlTempFile);
            writer.write(content);
            writer.close();
            // Abre browser...
            BrowserLauncher.openUrl("file:///" + htmlTempFile.getCanonicalPath());
        }
        catch (Exception x) {
            x.printStackTrace();
        }
    }

}
