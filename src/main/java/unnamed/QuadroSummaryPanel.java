package unnamed;

import java.awt.Color;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class QuadroSummaryPanel extends QuadroPanel {

    /**
     * The two borders assume the child at index 1 holds a component whose first child contains the
     * Quadro 04 and Quadro 05 panels at indices 0 and 1.
     */
    public QuadroSummaryPanel(FormModel model, Quadro45Form form, boolean editable) {
        super(model, form, editable);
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
        for (Subsection section : (List<Subsection>) model.subsections) {
            if (section.selected && section.getType() == 1 && section.enabled) {
                total10 += section.getAmount();
            }
            if (section.selected && section.getType() == 4 && section.enabled) {
                total17 += section.getAmount();
            }
            if (section.selected && section.getType() == 5 && section.enabled) {
                total18 += section.getAmount();
            }
            // As a side effect, names of all subsections are upper-cased, including unselected
            // ones.
            if (section.name != null) {
                section.setName(section.getName().toUpperCase(), true);
            }
        }
        model.setAmount10(total10, true);
        amount10Field.setValue(model.getAmount10());
        model.setAmount17(total17, true);
        amount17Field.setValue(model.getAmount17());
        model.setAmount18(total18, true);
        amount18Field.setValue(model.getAmount18());
        // Total 19 combines total 10, total 18 and the form total; total 17 is not part of it. For
        // example, 100 + 30 + 50 gives 180.
        long total19 = (total10 + total18 + form.getTotal());
        model.setAmount19(total19, true);
        amount19Field.setValue(model.getAmount19());
        refreshView();
        updateUI();
    }
}
