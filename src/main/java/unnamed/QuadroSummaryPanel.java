/*
 * Summary panel for Quadro 04 and 05 that reuses QuadroPanel's layout and fields. The constructor
 * titles two inherited sub-panels. recalculateTotals first runs the superclass's recalculation,
 * then sums the model's lines into amounts 10, 17, 18 and 19. Each amount is stored in the model
 * and its field before the view is refreshed.
 */
package unnamed;

import java.awt.Color;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class QuadroSummaryPanel extends QuadroPanel {

    public QuadroSummaryPanel(TabbedFormPanel model, Quadro45Form form, boolean editable) {
        super(model, form, editable);
        // Relies on the inherited layout: child 0 of component 1 must hold the Quadro 04 and 05
        // panels at indexes 0 and 1, or the casts and lookups throw.
        TitledBorder border4 = new TitledBorder(BorderFactory.createEtchedBorder(), "Quadro 04");
        border4.setTitleColor(Color.BLACK);
        ((JPanel) ((JComponent) ((JComponent) getComponent(1)).getComponent(0)).getComponent(0)).setBorder(border4);
        TitledBorder border5 = new TitledBorder(BorderFactory.createEtchedBorder(), "Quadro 05");
        border5.setTitleColor(Color.BLACK);
        ((JPanel) ((JComponent) ((JComponent) getComponent(1)).getComponent(0)).getComponent(1)).setBorder(border5);
    }

    @Override
    public void recalculateTotals() {
        super.recalculateTotals();
        long total10 = 0;
        long total17 = 0;
        long total18 = 0;
        long total20 = 0;
        for (DeclarationRecord4.RecordLine section : (List<DeclarationRecord4.RecordLine>) model.lines) {
            // A line counts only when fields 4 and 5 are both present. Field-5 codes 1, 4 and 5
            // feed totals 10, 17 and 18, and other codes are skipped. For example, lines (1, 100),
            // (5, 30) and (4, 20) give totals 100, 20 and 30.
            if (section.hasField5 && section.getField5() == 1 && section.hasField4) {
                total10 += section.getField4();
            }
            if (section.hasField5 && section.getField5() == 4 && section.hasField4) {
                total17 += section.getField4();
            }
            if (section.hasField5 && section.getField5() == 5 && section.hasField4) {
                total18 += section.getField4();
            }
            // As a side effect, the country codes of all lines are upper-cased, including lines
            // with no type.
            if (section.field2 != null) {
                section.setField2(section.getField2().toUpperCase(), true);
            }
        }
        // Each field shows the value read back from the model after it is set.
        model.setAmount10(total10, true);
        amount10Field.setLongValue(model.getAmount10());
        model.setAmount17(total17, true);
        amount17Field.setLongValue(model.getAmount17());
        model.setAmount18(total18, true);
        amount18Field.setLongValue(model.getAmount18());
        // Total 19 combines total 10, total 18 and field 11; total 17 is not part of it. For
        // example, 100 + 30 + 50 gives 180.
        long total19 = (total10 + total18 + amount11Field.getLongValue());
        model.setAmount19(total19, true);
        amount19Field.setLongValue(model.getAmount19());
        refreshView();
        updateUI();
    }
}
