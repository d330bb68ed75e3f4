/*
 * Turns a FormModel into one HTML fragment by appending quadros 01, 02, 03, 04, 05 and 06, in that
 * order, to one buffer. Each quadro table is opened by header and closed by an explicit closing
 * tag in render, so the two must stay paired, while row, box and cell build the rows inside it. A
 * field whose presence flag is false is passed as null, and cell prints it as a non-breaking
 * space.
 */
package unnamed;

import java.util.List;

/**
 * Renders the Rosto of the declaration into the print page that FormPrinter builds: one table
 * per quadro, in the classes of that page's style sheet (TH.HDR quadro header, TD.IL field
 * number, TD.DSC label, TD.F value, INPUT ticked option).
 */
public class HtmlRenderer {

    /**
     * @param withHeader puts the declaration's title above the quadros
     * @param firstLine the Quadro 05 lines are numbered from firstLine + 1
     * @param sheet the number of the Rosto sheet, shown in the title
     */
    public static String render(FormModel model, TextPadder fmt, boolean withHeader, int firstLine, String sheet) {
        StringBuffer html = new StringBuffer();
        if (withHeader) {
            html.append("<h3 align=center>Declaração Recapitulativa - Rosto (folha ").append(sheet).append(")</h3>");
        }

        Quadro1 q1 = model.quadro1;
        html.append(header("01", "Identificação do Sujeito Passivo", 3));
        // getNif is read only when nifPresente is set; otherwise null is passed and the cell shows
        // a blank.
        html.append(row("1", "Número de Identificação Fiscal", q1.nifPresente ? String.valueOf(q1.getNif()) : null));
        html.append("</table><br>");

        Quadro2Form q2 = model.quadro2;
        html.append(header("02", "Tipo de Declaração", 3));
        // Each box is ticked only when the presence flag is set and the stored code matches, so
        // code 1 ticks Primeira, code 2 ticks Substituição, and an absent or other code leaves
        // both unticked.
        html.append(row("1", "Tipo de Declaração",
                box(q2.hasDeclarationType && q2.getDeclarationType() == 1, "Primeira") + box(q2.hasDeclarationType && q2.getDeclarationType() == 2, "Substituição")));
        html.append(row("3", "Houve alteração de periodicidade de envio de trimestral para mensal?",
                box(q2.hasPeriodicityChanged && q2.getPeriodicityChanged() == 1, "Sim") + box(q2.hasPeriodicityChanged && q2.getPeriodicityChanged() == 2, "Não")));
        // Single-option fields show one box with an empty label, ticked only for code 1.
        html.append(row("4", "Alteração da periodicidade de envio de trimestral para mensal", box(q2.hasQuarterlyToMonthly && q2.getQuarterlyToMonthly() == 1, "")));
        html.append(row("5", "Assinale com X se o valor mensal substitui ou não totalmente o anterior valor trimestral declarado",
                box(q2.hasReplacesQuarterlyValue && q2.getReplacesQuarterlyValue() == 1, "Sim") + box(q2.hasReplacesQuarterlyValue && q2.getReplacesQuarterlyValue() == 2, "Não")));
        html.append(row("6", "Inexistência de Operações no respectivo período", box(q2.hasNoOperations && q2.getNoOperations() == 1, "")));
        html.append(row("7", "Outros", box(q2.hasOtherTypes && q2.getOtherTypes() == 1, "")));
        html.append("</table><br>");

        Quadro3 q3 = model.quadro3;
        html.append(header("03", "Período a que respeita a declaração", 3));
        html.append(row("1", "Ano", q3.f1Set ? String.valueOf(q3.getF1Value()) : null));
        // The month and quarter fields are passed as text, so null and the empty string both print
        // as a blank cell.
        html.append(row("2", "Mês", q3.f2Text));
        html.append(row("3", "Trimestre", q3.f3Text));
        html.append(row("4", "Mês inicial", q3.f4Text));
        html.append(row("5", "Mês intermédio", q3.f5Text));
        html.append("</table><br>");

        Quadro45Form q4 = model.quadro45;
        html.append(header("04", "Valores totais", 3));
        // Amounts go through money only when their flag is set, so an unset amount prints blank
        // rather than as zero.
        html.append(row("10", "Total das linhas com o código 1", q4.hasAmount10 ? money(fmt, q4.getAmount10()) : null));
        html.append(row("11", "Total de vendas", q4.hasAmount11 ? money(fmt, q4.getAmount11()) : null));
        html.append(row("17", "Total das linhas com o código 4", q4.hasAmount17 ? money(fmt, q4.getAmount17()) : null));
        html.append(row("18", "Total das linhas com o código 5", q4.hasAmount18 ? money(fmt, q4.getAmount18()) : null));
        html.append(row("19", "Total (10 + 11 + 18)", q4.hasAmount19 ? money(fmt, q4.getAmount19()) : null));
        html.append("</table><br>");

        // Quadro 05 is five columns wide: the column titles, then one row per entry of q4.lines,
        // whose elements must be DeclarationRecord4.RecordLine or the cast below throws.
        html.append(header("05", "Transmissões intracomunitárias", 5));
        html.append("<tr><td class=IL>&nbsp;</td><td class=DSC>País</td><td class=DSC>Número de identificação IVA</td>"
                + "<td class=DSC>Valor</td><td class=DSC>Código</td></tr>");
        List lines = q4.lines;
        for (int i = 0; i < lines.size(); i++) {
            DeclarationRecord4.RecordLine line = (DeclarationRecord4.RecordLine) lines.get(i);
            // Line numbers continue from firstLine: with firstLine 40 the first entry is numbered
            // 41, the second 42.
            html.append("<tr><td class=IL>").append(firstLine + i + 1).append("</td>");
            html.append(cell(line.field2)).append(cell(line.field3));
            html.append(cell(line.hasField4 ? money(fmt, line.getField4()) : null));
            html.append(cell(line.hasField5 ? String.valueOf(line.getField5()) : null)).append("</tr>");
        }
        html.append("</table><br>");

        Quadro6 q6 = model.quadro6;
        html.append(header("06", "Identificação do Técnico Oficial de Contas", 3));
        html.append(row("1", "Número de Identificação Fiscal do TOC", q6.nifTocPresente ? String.valueOf(q6.getNifToc()) : null));
        html.append("</table>");

        return html.toString();
    }

    /**
     * Opens a table and its title row without closing it; columns becomes the colspan so the title
     * spans the whole table, 3 for label rows and 5 for Quadro 05.
     */
    private static String header(String quadro, String title, int columns) {
        return "<table width=\"100%\" cellspacing=0 cellpadding=2><tr><th class=HDR align=left colspan=" + columns
                + ">Quadro " + quadro + " - " + title + "</th></tr>";
    }

    private static String row(String field, String label, String value) {
        return "<tr><td class=IL>" + field + "</td><td class=DSC>" + label + "</td>" + cell(value) + "</tr>";
    }

    private static String box(boolean ticked, String label) {
        // The box is disabled so it only displays the state; the label and a trailing space follow
        // it, which lets two boxes share one cell.
        return "<input type=checkbox disabled" + (ticked ? " checked" : "") + ">" + label + " ";
    }

    private static String cell(String value) {
        return "<td class=F>" + (value == null || value.length() == 0 ? "&nbsp;" : value) + "</td>";
    }

    /** Amounts are kept in cents: 123456 prints as 1.234,56. */
    private static String money(TextPadder fmt, long cents) {
        return fmt.format(String.valueOf(cents), 0, 2);
    }
}
