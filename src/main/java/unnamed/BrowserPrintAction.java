package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * BrowserPrintAction
 *
 * Versão alternativa do PrintAction para poder imprimir usando uma
 * página HTML no browser existente no computador.
 *
 */
public class BrowserPrintAction
        extends PrintAction {

    public BrowserPrintAction(final EntryStore model) {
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
            showPage(content);
        }
        catch (Exception x) {
            // Logged and shown to the user, so a print that did not happen is not silent.
            new ErrorHandler().handle(x);
        }
    }

    /**
     * Writes the page to a temporary file and opens it in the browser, whose onload prints it.
     */
    public static void showPage(String content) throws IOException {
        // Grava em disco...
        File htmlTempFile = File.createTempFile(
                "print", ".html", new File(System.getProperty("user.home")));
        htmlTempFile.deleteOnExit();
        // Written in the charset the page declares. If write throws, the writer is not closed.
        Writer writer = new OutputStreamWriter(new FileOutputStream(htmlTempFile), "ISO-8859-1");
        writer.write(content);
        writer.close();
        // Abre browser...
        BrowserLauncher.openUrl("file:///" + htmlTempFile.getCanonicalPath());
    }

}
