/*
 * Tests the two error views of a declaration: the ErrorTree, with one node per error, and the
 * ErrorPane, which renders the errors as HTML. It also checks how a link in either view reaches
 * the form-focusing handler. Fixtures are built by hand: item makes an ErrorItem with a fixed
 * message, part makes a Declarable with its own errors and child parts, and store puts one as the
 * Rosto entry of a DeclarationTree. The tree tests read back the text of each ErrorItemNode's
 * pane. The link test sends ACTIVATED hyperlink events straight to both views and records what a
 * stub CardLayoutManager is asked to focus.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.StyleSheet;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/** The error list of Validar (F5): the pane, the tree (use.tree.for.errors=true) and their links. */
public class ErrorListTest {

    /**
     * Runs once for the class, so the "DR" type is registered before any test builds a
     * DeclarationTree of that type.
     */
    @BeforeClass
    public static void registerDr() {
        TaxReference.registerTaxType("DR", FormTypes.getInstance());
    }

    /**
     * The anonymous subclass returns the given text as the message, so each test controls the
     * exact HTML without going through a message source.
     */
    private static ErrorItem item(final String message) {
        return new ErrorItem("X", null) {
            public String getMessage() {
                return message;
            }
        };
    }

    /** A declaration (or quadro) with its own errors and its parts. */
    private static Declarable part(final String title, final List items, final List parts) {
        // hasErrors reports only the part's own items, getMessages hands back the child parts, and
        // clearErrors does nothing, so the errors survive every call made by the views.
        return new Declarable() {
            public String getTitle() { return title; }
            public List getMessages() { return parts; }
            public boolean hasErrors() { return !items.isEmpty(); }
            public List getErrors() { return items; }
            public void clearErrors() { }
        };
    }

    /**
     * Each call builds a new DeclarationTree whose only entry is the given declaration under
     * ROSTO_TYPE.
     */
    private static DeclarationTree store(Declarable declaration) {
        DeclarationTree store = new DeclarationTree("Vazio", "v2010", "DR");
        store.put(FormTypes.ROSTO_TYPE, declaration);
        return store;
    }

    /**
     * Populates a fresh tree with max as the cap and walks it in preorder, so the texts come back
     * in the order in which the nodes sit under the root.
     */
    private static List<String> itemNodes(DeclarationTree store, int max) {
        ErrorTree tree = new ErrorTree();
        tree.setStyleSheet(new StyleSheet());
        tree.populateErrors(store, 99, max);
        List<String> texts = new ArrayList<String>();
        for (Enumeration e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).preorderEnumeration(); e.hasMoreElements();) {
            Object node = e.nextElement();
            // The regex runs in DOTALL mode. It removes everything up to the last "&#160;&#160;"
            // and everything from the whitespace before "</td>" to the end. A cell such as
            // "...&#160;&#160;g1 </td></tr>" therefore yields "g1".
            if (node instanceof ErrorItemNode)
                texts.add(((ErrorItemNode) node).getErrorPane().getText().replaceAll("(?s).*&#160;&#160;|\\s*</td>.*", ""));
        }
        return texts;
    }

    /** The tree lists the declaration's own errors up to the cap, and an error with no link too. */
    @Test
    public void errorTreeListsEachErrorUpToTheCap() {
        // The quadro holds one error with no link and one that links to a field, so both kinds
        // must appear as nodes.
        Declarable quadro = part("Quadro 1", Arrays.asList(item("sem ligacao"), item("<a href=\"Rosto.t1.f1\">campo 1</a>")),
                Collections.EMPTY_LIST);
        Declarable withGlobals = part("Rosto", Arrays.asList(item("g1"), item("g2"), item("g3")), Arrays.asList(quadro));
        // With three global errors and a cap of 2, only g1 and g2 get nodes, and none of the
        // quadro's errors appear.
        assertEquals(Arrays.asList("g1", "g2"), itemNodes(store(withGlobals), 2));

        Declarable noGlobals = part("Rosto", Collections.EMPTY_LIST, Arrays.asList(quadro));
        // With no global errors and a cap of 100, both quadro errors become nodes, including the
        // one without a link.
        assertEquals(2, itemNodes(store(noGlobals), 100).size());
    }

    /** The pane truncates the declaration's own errors at the cap instead of leaving them out. */
    @Test
    public void errorPaneTruncatesGlobalErrorsAtTheCap() {
        Declarable quadro = part("Quadro 1", Arrays.asList(item("q1")), Collections.EMPTY_LIST);
        ErrorPane pane = new ErrorPane();
        // A cap of 2 against three global errors must keep g1 and g2, drop g3, and leave the
        // quadro's q1 out of the HTML.
        pane.showErrors(store(part("Rosto", Arrays.asList(item("g1"), item("g2"), item("g3")), Arrays.asList(quadro))), 4, 2);
        String html = pane.getText();
        assertTrue(html, html.contains("g1") && html.contains("g2"));
        assertFalse(html, html.contains("g3") || html.contains("q1"));
    }

    /** A link in either error view opens its field though no selection listener was added. */
    @Test
    public void errorLinksOpenTheFieldWithNoListener() throws Exception {
        // Loads the application properties before the CardLayoutManager is built.
        AppConfig.load("/v2010/declRecapitulativa-app.properties");
        DeclarationTree store = store(part("Rosto", Collections.EMPTY_LIST, Collections.EMPTY_LIST));
        final List<String> focused = new ArrayList<String>();
        // The overrides keep the manager from building real cards, and focusForm records its three
        // arguments as one string.
        CardLayoutManager project = new CardLayoutManager(store, new HelpController(store), null) {
            public void attachPanel(KeyedPanel panel) { cardPanel = panel; }
            public void addForm(TaxReference id) { }
            public void focusForm(String form, String field, String msg) { focused.add(form + " " + field + " " + msg); }
        };
        ErrorTree tree = new ErrorTree();
        tree.setStyleSheet(new StyleSheet());
        tree.setProject(project);
        // The tree's inner pane is created on the tree itself, so its links go to the project set
        // on the line before.
        ErrorTree.ErrorPane cell = tree.new ErrorPane("<a href=\"Rosto.t3.f1\">ano</a>");
        ErrorPane pane = new ErrorPane();
        pane.setHandler(project);
        URL url = new URL("file:/icons-small/Rosto.t3.f1");
        // Both events carry the same description, "Rosto.t3.f1", so the two views must resolve it
        // to the same target.
        cell.hyperlinkUpdate(new HyperlinkEvent(cell, HyperlinkEvent.EventType.ACTIVATED, url, "Rosto.t3.f1"));
        pane.hyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, url, "Rosto.t3.f1"));
        // Each view splits "Rosto.t3.f1" into "Rosto", "3" (the tab without its "t") and "f1",
        // giving one identical record per view.
        assertEquals(Arrays.asList("Rosto 3 f1", "Rosto 3 f1"), focused);
    }
}
