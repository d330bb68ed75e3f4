/*
 * Renders a declaration tree's errors as nested HTML tables, capped at maxErrs, and turns clicks
 * on links in that HTML into navigation. showErrors walks the forms in sorted key order. It keeps
 * one running count, decErrs, across all forms: global errors are counted first, then section
 * errors as they are printed. hyperlinkUpdate splits a link description into form, item, tab,
 * line, column and qualifier, notifies the registered listeners, and asks the handler to focus the
 * form. setHandler must be called before any link is clicked, because hyperlinkUpdate reads
 * handler.declaration.
 */
package unnamed;

import java.awt.Font;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.StringTokenizer;

import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLDocument;

public class ErrorPane extends ValidatingEditorPane implements HyperlinkListener {

    public CardLayoutManager handler;
    public java.util.List listeners = new ArrayList();
    /**
     * Prefixed to every error row; its relative src is resolved against baseUrl.
     */
    private static final String iconHtml =
            "<img src=\"" + AppConfig.erroIcon + "\" width=\"11\" height=\"11\"> &nbsp;&nbsp;";
    /**
     * Set as the document base so that the icon's relative src in iconHtml can be loaded.
     */
    private static final URL baseUrl = HtmlPages.class.getResource("/icons-small/" + AppConfig.erroIcon);

    public ErrorPane() {
        super();
        setEditable(false);
        setContentType("text/html");

        addHyperlinkListener(this);
        ((HTMLDocument) getDocument()).setBase(baseUrl);
        // applyFont runs after the text is set, because it styles only the characters already in
        // the document.
        this.setText("<html>A declaração não apresenta erros.</html>");
        applyFont();
    }

    public void setHandler(CardLayoutManager handler) {
        this.handler = handler;
    }

    public void showErrors(
            DeclarationTree decTree,
            int errsCount,
            int maxErrs) {

        // Reusable fragments: tb/te open and close a nested table, td is a form heading cell and
        // tdq is a section heading cell.
        String tb = "<table border=\"0\" width=\"100%\" cellpadding=\"1\" class=\"errors\">\n";
        String te = "</table>\n";
        String tr = "<tr>\n";
        String etr = "</tr>\n";
        String td = "<td class=\"anexo\" colspan=\"2\">\n";
        String etd = "</td>\n";
        String tdq = "<td class=\"quadro\" colspan=\"2\">\n";
        String etdq = "</td>\n";

        StringBuffer buff = new StringBuffer();
        buff.append("<html><table border=\"0\" width=\"100%\" cellpadding=\"1\" class=\"errors\"><tr><td colspan=\"2\">");
        if (errsCount == 1) {
            buff.append("<b>Foi detectado 1 erro na declaração.</b>");
        } else {
            buff.append("<b>Foram detectados " + errsCount + " erros na declaração.</b>");
        }
        // Shown only when the total is over the cap, e.g. 25 errors with maxErrs 20.
        if (errsCount > maxErrs) {
            buff.append("</td></tr><tr><td colspan=\"2\"><b>Apenas são mostrados os primeiros "
                    + maxErrs + " erros da declaração.</b>");
        }
        buff.append("</td></tr><tr></tr>");

        buff.append("<tr><td colspan=\"2\" class=\"decl\">Erros da Declaração:</td></tr>"
                + "<tr><td width=\"15\">&nbsp;</td><td>");
        SortedSet chsKeys = decTree.sortedKeys();
        buff.append(tb);

        Declarable dec;
        Declarable decQuadro;
        // Counts every error already rendered or reserved, across all forms; it is compared
        // against maxErrs both before and inside each form.
        int decErrs = 0;
        for (Iterator i = chsKeys.iterator(); i.hasNext();) {
            TaxReference ref = (TaxReference) i.next();
            dec = (Declarable) decTree.resolve(ref);

            /*
             * Caso o número máximo de erros tenha sido atingido termina a
             * listagem
             */
            if (decErrs >= maxErrs) {
                break;
            }
            if (dec.hasErrors()) {
                // A form's global errors are all charged to the budget at once, before its
                // sections, so they take priority over section errors.
                decErrs += dec.getErrors().size();
            }

            StringBuffer decBuff = new StringBuffer();

            // Sections are built into a separate buffer, because they are appended only after the
            // form heading and its global errors.
            if (decErrs < maxErrs) {
                List decQuadros = dec.getMessages();
                for (Iterator e = decQuadros.iterator(); e.hasNext();) {
                    decQuadro = (Declarable) e.next();
                    if (decQuadro.hasErrors() && decErrs < maxErrs) {
                        decBuff.append(tr + tdq + "Erros do " + decQuadro.getTitle() + ":"
                                + etdq + etr);

                        decBuff.append(tr + "<td width=\"15\">&nbsp;&nbsp;&nbsp;</td><td>" + tb);
                        for (ErrorItem mi : (List<ErrorItem>) decQuadro.getErrors()) {
                            decBuff.append(tr + "<td>" + iconHtml + mi.getMessage() + "</td>" + etr);
                            // Each printed section error uses one slot; the break stops inside the
                            // section, but the outer loop still closes the section table.
                            decErrs++;
                            if (decErrs >= maxErrs) {
                                break;
                            }
                        }
                        decBuff.append(te + "</td>" + etr);
                    }
                }
            }

            /*
             * Só mostra o numero de erros da declaração se existir
             * pelo menos um erro dentro da declaração
             */
            if (decBuff.length() > 0 || dec.hasErrors()) {
                buff.append(tr + td + "<b> " + ref.getDisplayName()
                        + ":</b>" + etd + etr);
                if (dec.hasErrors()) {
                    // This nested table is closed below, under the same condition, before the
                    // quadro output is appended.
                    buff.append(tr + "<td width=\"15\">&nbsp;&nbsp;&nbsp;</td><td>" + tb);
                    buff.append(tr + tdq + "Erros Globais:" + etdq + etr);
                }

                buff.append(tr + "<td width=\"15\">&nbsp;&nbsp;&nbsp;</td><td>" + tb);

                if (dec.hasErrors()) {
                    // Global errors past the cap are left out.
                    for (ErrorItem mi : (List<ErrorItem>) dec.getErrors().subList(0,
                            dec.getErrors().size() - Math.max(0, decErrs - maxErrs))) {
                        buff.append(tr + "<td>" + iconHtml + mi.getMessage() + "</td>" + etr);
                    }
                }

                if (dec.hasErrors()) {
                    buff.append(te + "</td>" + etr);
                }
                buff.append(decBuff.toString());
                buff.append(te + "</td>" + etr);
            }

        }

        // Closes the table opened before the loop, the cell and row opened above it, and the
        // outermost table.
        buff.append(te + "</td></tr></table></html>");
        ((HTMLDocument) getDocument()).setBase(baseUrl);
        setText(buff.toString());
        // Screen readers receive the same HTML string that is displayed.
        getAccessibleContext().setAccessibleDescription(buff.toString());
        applyFont();
    }

    /**
     * Applies the family and size of the Label font to the whole document; replace is false, so
     * bold and other attributes from the HTML are kept.
     */
    private void applyFont() {
        Font font = UIManager.getFont("Label.font");
        StyledDocument doc = (StyledDocument) getDocument();
        SimpleAttributeSet normal = new SimpleAttributeSet();
        StyleConstants.setFontFamily(normal, font.getFamily());
        StyleConstants.setFontSize(normal, font.getSize());
        doc.setCharacterAttributes(0, doc.getLength(), normal, false);
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent evt) {
        // Only clicks act; hovering (ENTERED/EXITED events) is ignored.
        if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            String tag = evt.getDescription();
            String item = "#";
            String tab = null;
            String fieldFocus = null;
            String line = null;
            String column = null;
            String qualifier = null;

            // The description is dot-separated. The first token is the form, and each later
            // token is identified by its leading letter.
            StringTokenizer st = new StringTokenizer(tag, ".");
            String form = st.nextToken();

            while (st.hasMoreTokens()) {
                String token = st.nextToken();

                if (token.startsWith("i")) {
                    item = token.substring(1);
                }
                if (token.startsWith("t")) {
                    tab = token.substring(1);
                }
                if (token.startsWith("l")) {
                    line = token.substring(1);
                }
                if (token.startsWith("c")) {
                    column = token.substring(1);
                }
                if (token.startsWith("f")) {
                    fieldFocus = token;
                }
                if (token.startsWith("q")) {
                    qualifier = token.substring(1);
                }
            }

            // Listeners hear of the form selection before the handler moves focus.
            for (Iterator it = listeners.iterator(); it.hasNext();) {
                ErrorSelectionListener el = (ErrorSelectionListener) it.next();
                el.formSelected(new TaxReference(form, item, handler.declaration.getKind()));
            }
            // A line token selects the detailed focus; Integer.parseInt throws if the text after
            // 'l' is not an integer.
            if (line != null) {
                handler.focusFormDetail(new TaxReference(form, item, handler.declaration.getKind()).getDisplayName(),
                        tab, fieldFocus, Integer.parseInt(line), column, qualifier);
            } else {
                handler.focusForm(new TaxReference(form, item, handler.declaration.getKind()).getDisplayName(),
                        tab, fieldFocus);
            }
        }
    }

    public void addListener(ErrorSelectionListener listener) {
        // The list is public and may have been replaced by null, so it is recreated before adding.
        if (listeners == null) {
            listeners = new ArrayList();
        }

        listeners.add(listener);
    }
}
