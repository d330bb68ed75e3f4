/*
 * Tests printing, the browser launcher, help pages and links, logging, and the Ajuda menu's
 * dialogs. The print test fills a FormModel by hand and searches the page FormPrinter builds for
 * formatted values. The browser test runs this class's main in a child JVM whose PATH puts
 * stubs/bin first, then reads the URL back from the log file named by BROWSER_STUB_LOG. The
 * display tests reuse MainWindowTest.MainFrame through newApp. They drive menu items on the event
 * thread, and a Swing Timer reads and closes any modal dialog while invokeAndWait is blocked.
 * find, textOf and item are small component-tree searches shared by these tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.Test;

public class PrintAndHelpTest {

    /** Run in a child JVM by the browser test: opens the URL given. */
    public static void main(String[] args) {
        // args[0] is the only argument the browser test passes.
        BrowserLauncher.openUrl(args[0]);
    }

    @Test
    public void printPageHoldsTheFilledDeclaration() throws Exception {
        FormModel model = new FormModel();
        // Amounts are given in cents: 1500000 must print as "15.000,00", which is the value
        // divided by 100 with dots grouping the thousands and a comma before the decimals.
        model.quadro1.setNif(503504564L, false);
        model.quadro3.setF1Value((short) 2010, false);
        model.quadro3.setF3Text("06T", false);
        model.quadro45.setAmount10(1500000L, false);
        model.quadro45.setAmount19(1500000L, false);
        model.quadro45.lines.add(line("ES", "B12345678", 1000000L));
        model.quadro45.lines.add(line("FR", "12345678901", 500000L));
        // The "DR" type is registered before a DeclarationTree of that type is built.
        TaxReference.registerTaxType("DR", FormTypes.getInstance());
        DeclarationTree store = new DeclarationTree("Vazio", "v2010", "DR");
        store.put(FormTypes.ROSTO_TYPE, model);

        String page = new FormPrinter(store, true).buildPrintPage();

        // The page must call print() when it loads.
        assertTrue(page.contains("onload=\"print()\""));
        // The codes are searched with ">" and "<" around them, so each must be the whole content
        // of an element and not part of a longer text.
        for (String value : new String[] {"503504564", "2010", "06T", "15.000,00",
                ">ES<", ">B12345678<", "10.000,00", ">FR<", ">12345678901<", "5.000,00"}) {
            assertTrue(value, page.contains(value));
        }
    }

    /**
     * Builds one Quadro 4 line: field2 is the country, field3 the VAT number, field4 the amount in
     * cents and field5 the type, which is always 1 here.
     */
    private static DeclarationRecord4.RecordLine line(String country, String vat, long cents) {
        DeclarationRecord4.RecordLine line = new DeclarationRecord4.RecordLine();
        line.setField2(country, false);
        line.setField3(vat, false);
        line.setField4(cents, false);
        line.setField5((byte) 1, false);
        return line;
    }

    @Test
    public void browserLauncherHandsTheUrlToTheBrowserOnThePath() throws Exception {
        File log = File.createTempFile("browser", ".log");
        // Runs main above with the current JVM and classpath, so the child opens the URL exactly
        // as the program would.
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), PrintAndHelpTest.class.getName(),
                "http://127.0.0.1:8093/ajuda");
        // stubs/bin is placed before the inherited PATH, so a browser found there wins over any
        // installed one.
        pb.environment().put("PATH", new File("stubs/bin").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
        pb.environment().put("BROWSER_STUB_LOG", log.getPath());
        // inheritIO shows the child's output in the test's console, and the test requires exit
        // status 0.
        assertEquals(0, pb.inheritIO().start().waitFor());
        // The log must contain exactly the URL once surrounding whitespace is trimmed.
        assertEquals("http://127.0.0.1:8093/ajuda", new String(Files.readAllBytes(log.toPath())).trim());
        log.delete();
    }

    /** Each tab's help page shows in the help pane and has an anchor for each of the tab's fields. */
    @Test
    public void helpPagesHoldAnAnchorPerField() throws Exception {
        // Each row holds the tab number followed by the anchor names its help page must contain;
        // for example, tab 3 needs f1 to f5.
        String[][] fields = {
            {"1", "f1"},
            {"2", "f1_1", "f1_2", "f3_1", "f3_2", "f4", "f5_1", "f5_2", "f6", "f7"},
            {"3", "f1", "f2", "f3", "f4", "f5"},
            {"4", "f10", "f11", "f17", "f18", "f19", "f1"},
            {"6", "f1"}};
        for (String[] tab : fields) {
            JEditorPane pane = new JEditorPane("text/html", "");
            HtmlPages.setPageWithAnchor(pane, "/v2010/DR/ajuda/Rosto/" + tab[0] + ".html", null, false);
            Set<Object> anchors = new HashSet<Object>();
            // Collects the NAME attribute of each A tag; link-only tags add null, which no
            // expected name matches.
            for (HTMLDocument.Iterator it = ((HTMLDocument) pane.getDocument()).getIterator(HTML.Tag.A); it.isValid(); it.next()) {
                anchors.add(it.getAttributes().getAttribute(HTML.Attribute.NAME));
            }
            for (int i = 1; i < tab.length; i++) {
                assertTrue(tab[0] + "#" + tab[i], anchors.contains(tab[i]));
            }
        }
    }

    /** In help panes a relative link loads its page and an anchor-only or https link keeps the text. */
    @Test
    public void helpPaneLinksLoadTheLocalPageOnly() throws Exception {
        // "3.html" is resolved against the base "/v2010/DR/ajuda/Rosto/", so the pane must load
        // tab 3's page, which contains "Campo 1 - Ano".
        LinkedHtmlPane topics = new LinkedHtmlPane("/v2010/DR/ajuda/Rosto/", null, "<html><a href=\"3.html\">3</a></html>");
        // The event has a null URL, so only its description carries the link.
        topics.hyperlinkUpdate(new HyperlinkEvent(topics, HyperlinkEvent.EventType.ACTIVATED, null, "3.html"));
        assertTrue(text(topics).contains("Campo 1 - Ano"));

        LinkedHtmlPane help = new LinkedHtmlPane("<html><a href=\"#f1\">ver</a> <a name=\"f1\">Campo 1</a></html>");
        // An anchor-only link must keep the current text instead of loading a page.
        help.hyperlinkUpdate(new HyperlinkEvent(help, HyperlinkEvent.EventType.ACTIVATED, null, "#f1"));
        assertTrue(text(help).contains("Campo 1"));
        URL secure = new URL("https://127.0.0.1:8093/ajuda");
        // An https link must leave the text unchanged as well.
        help.hyperlinkUpdate(new HyperlinkEvent(help, HyperlinkEvent.EventType.ACTIVATED, secure, secure.toString()));
        assertTrue(text(help).contains("Campo 1"));
    }

    /** Messages at or above the level are written with their stack trace; those below are dropped. */
    @Test
    public void logManagerWritesOnlyUpToItsLevel() {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // System.out is replaced with a buffer because ConsoleLogger writes there, and the finally
        // block puts the original back even if logging throws.
        System.setOut(new PrintStream(captured, true));
        try {
            LogManager log = new LogManager("test", LogLevel.INFO,
                    new ConsoleLogger("console", BracketLogLayout.getDefault()));
            // DEBUG is below the INFO level, so this message must not appear.
            log.debug("escondida");
            log.error("falhou", new IllegalStateException("causa"));
            // At DEBUG level a debug message is written, and its stack trace is written with it.
            new LogManager("test", LogLevel.DEBUG, new ConsoleLogger("console", BracketLogLayout.getDefault()))
                .debug("depurada", new IllegalStateException("pista"));
        } finally {
            System.setOut(out);
        }
        String text = captured.toString();
        assertFalse(text.contains("escondida"));
        // The output must begin with the error line, tagged "[E] ", which also shows that nothing
        // from the dropped debug call came before it.
        assertTrue(text.startsWith("[E] "));
        // The exception's toString must follow the message on the next line, after
        // SystemParameters.lineSeparator.
        assertTrue(text.contains("falhou" + SystemParameters.lineSeparator + "java.lang.IllegalStateException: causa"));
        assertTrue(text.contains("depurada" + SystemParameters.lineSeparator + "java.lang.IllegalStateException: pista"));
    }

    /** Needs a display. With the focus in Quadro 01's NIF, Ajuda no preenchimento shows that field's help. */
    @Test(timeout = 30000)
    public void fillHelpShowsTheFocusedFieldsHelpInTheAjudaCard() throws Exception {
        MainWindowTest.MainFrame frame = new MainWindowTest.MainFrame();
        DeclarationApp panel = newApp(frame);
        SwingUtilities.invokeAndWait(() -> {
            frame.getContentPane().add(panel);
            frame.setSize(1000, 700);
            frame.setVisible(true);
        });
        try {
            // Retries up to 50 times, 100 ms apart, until the first showing text field owns the
            // focus.
            for (int i = 0; i < 50; i++) {
                Component nif = find(panel, JTextField.class);
                if (nif != null && nif.isFocusOwner())
                    break;
                if (nif != null)
                    SwingUtilities.invokeAndWait(nif::requestFocus);
                Thread.sleep(100);
            }
            // The click runs on the event thread and reads whichever field has the focus at that
            // moment.
            SwingUtilities.invokeAndWait(item(panel, "Ajuda no preenchimento")::doClick);
            // The first showing editor pane is the one the help text is read from.
            JEditorPane help = (JEditorPane) find(panel, JEditorPane.class);
            assertTrue(help.getDocument().getText(0, help.getDocument().getLength())
                .contains("Campo 1 - Número de Identificação Fiscal"));
        } finally {
            frame.dispose();
        }
    }

    /** Needs a display. Acerca de shows the program's name and version and Fechar closes it. */
    @Test(timeout = 30000)
    public void acercaDeShowsNameAndVersionAndCloses() throws Exception {
        String text = showAndClose("Acerca de ...");
        // The dialog's text must contain both the program's name and "Versão" followed by
        // AppProperties.version.
        assertTrue(text, text.contains("Declaração Recapitulativa") && text.contains("Versão " + AppProperties.version));
    }

    /** Needs a display. Dados da Versão fills the page's #TITULO# and #VERSAO# and Fechar closes it. */
    @Test(timeout = 30000)
    public void dadosDaVersaoFillsTitleAndVersionAndCloses() throws Exception {
        String text = showAndClose("Dados da Versão");
        // textOf ends each label with '\n', so the name and the version line must be adjacent. No
        // "#" may remain from the #TITULO# or #VERSAO# placeholders.
        assertTrue(text, text.contains("Declaração Recapitulativa\nVersão " + AppProperties.version) && !text.contains("#"));
    }

    /**
     * Same order as MainWindowTest: load the settings, initialize the frame, then build the app on
     * it.
     */
    private static DeclarationApp newApp(MainWindowTest.MainFrame frame) {
        AppConfig.load("/v2010/declRecapitulativa-app.properties");
        WindowInitializer.initialize(frame);
        return new DeclarationApp(frame, null);
    }

    private static JMenuItem item(DeclarationApp panel, String text) {
        // Looks only in the last menu of the bar, where the Ajuda items sit. A missing item fails
        // the test with an AssertionError whose message is the item's text.
        JMenu menu = panel.getMenuBar().getMenu(panel.getMenuBar().getMenuCount() - 1);
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText()))
                return menu.getItem(i);
        }
        throw new AssertionError(text);
    }

    /** The first showing component of the type, depth first. */
    private static Component find(Container container, Class<?> type) {
        for (Component c : container.getComponents()) {
            // A component of the type that is not showing is not returned, but if it is a
            // container its children are still searched.
            Component found = type.isInstance(c) && c.isShowing() ? c
                : c instanceof Container ? find((Container) c, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** Picks the Ajuda menu item; while its modal dialog shows, reads its text and presses Fechar. */
    private static String showAndClose(String itemText) throws Exception {
        MainWindowTest.MainFrame frame = new MainWindowTest.MainFrame();
        DeclarationApp panel = newApp(frame);
        StringBuilder text = new StringBuilder();
        // invokeAndWait stays blocked while the modal dialog is open, so this timer collects the
        // text of every showing JDialog on the event thread and then clicks its first JButton,
        // Fechar.
        Timer fechar = new Timer(200, e -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    text.append(textOf((JDialog) window));
                    ((JButton) find(window, JButton.class)).doClick();
                }
            }
        });
        fechar.start();
        try {
            SwingUtilities.invokeAndWait(item(panel, itemText)::doClick);
        } finally {
            fechar.stop();
            frame.dispose();
        }
        // When the test reaches this point, no dialog may still be showing, which proves Fechar
        // closed it.
        for (Window window : Window.getWindows())
            assertFalse(window instanceof JDialog && window.isShowing());
        return text.toString();
    }

    private static String text(JEditorPane pane) throws BadLocationException {
        return pane.getDocument().getText(0, pane.getDocument().getLength());
    }

    /**
     * Labels and editor panes are also Containers, so they are checked first and their own
     * children are never searched. Each label's text ends with '\n', while pane text is appended
     * with no separator.
     */
    private static String textOf(Container container) {
        StringBuilder text = new StringBuilder();
        for (Component c : container.getComponents()) {
            if (c instanceof JLabel) {
                text.append(((JLabel) c).getText()).append('\n');
            } else if (c instanceof JEditorPane) {
                try {
                    text.append(((JEditorPane) c).getDocument().getText(0, ((JEditorPane) c).getDocument().getLength()));
                } catch (BadLocationException e) {
                    // The checked exception is rethrown unchecked, since the whole document's
                    // range is always requested.
                    throw new IllegalStateException(e);
                }
            } else if (c instanceof Container) {
                text.append(textOf((Container) c));
            }
        }
        return text.toString();
    }
}
