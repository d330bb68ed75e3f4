package unnamed;

import java.util.List;

/**
 * Prints the receipt of a submitted declaration the way Imprimir prints the declaration: an HTML
 * page that the browser prints when it loads it.
 */
public class ReportPrinter {

    /**
     * @param owner the submit action, which names the parties' roles
     * @param page the server's answer, with the receipt
     */
    public static void print(Object owner, SubmitResponse page) {
        Receipt receipt = page.getReceipt();
        StringBuffer html = new StringBuffer();
        html.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">");
        html.append("<title>Comprovativo de entrega</title></head><body onload=\"print()\">");
        html.append("<h2 align=center>Dados de Transmissões Intracomunitárias</h2><table border=1 cellspacing=0 cellpadding=4>");
        List parties = receipt.getParties();
        for (int i = 0; parties != null && i < parties.size(); i++) {
            Party party = (Party) parties.get(i);
            html.append(row(((TransmissionSubmitAction) owner).getRoleName(party), party.getNif()));
        }
        html.append(row("Período", receipt.getYear() + " / " + page.getOptional().get("Período")));
        html.append(row("Identificação da Declaração", receipt.getDeclarationId()));
        html.append(row("Data e Hora de Recepção", receipt.getDate().getLabel()));
        html.append("</table></body></html>");
        try {
            BrowserPrintAction.showPage(html.toString());
        } catch (Exception e) {
            new ErrorHandler().handle(e);
        }
    }

    private static String row(String label, String value) {
        return "<tr><th align=left>" + label + "</th><td>" + value + "</td></tr>";
    }
}
