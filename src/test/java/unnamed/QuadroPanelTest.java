/*
 * Tests the Rosto panels that RostoPanelFactory builds on a FormModel, which needs a display:
 * Quadro 04's lines and totals, focusing a line cell from an error link, and Quadro 03's
 * periodicity choice. Each test calls build on the event thread, finds the quadro panel by tab
 * number and edits it through its table or combos. It then checks the model, and sometimes the
 * panel fields too. Checks that must follow events queued by an edit run in a second
 * invokeAndWait, after those events have run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.BeforeClass;
import org.junit.Test;

/** Needs a display (xvfb-run). */
public class QuadroPanelTest {

    /**
     * JUnit creates a new instance for each test, so each test starts with a fresh model.
     */
    private final FormModel model = new FormModel();
    private TabbedFormPanel rosto;
    private QuadroPanel quadro;

    @BeforeClass
    public static void loadConfig() {
        AppConfig.load("/v2010/declRecapitulativa-app.properties");
    }

    /**
     * The change listener does nothing, and the panel for tab "4" is taken from the Rosto as the
     * Quadro 04 panel.
     */
    private void build() {
        rosto = RostoPanelFactory.create(null, "Rosto", model, new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
            }
        });
        quadro = (QuadroPanel) rosto.findTable("4");
    }

    /**
     * addLine leaves the new row with an active editor, since getCellEditor is used without a null
     * check. Cancelling it discards that editor before columns 0 to 3 (country, VAT, cents, type)
     * are set directly.
     */
    private void addLine(String country, String vat, long cents, long type) {
        quadro.addLine();
        JTable table = quadro.linesField.getTable();
        table.getCellEditor().cancelCellEditing();
        int row = table.getRowCount() - 1;
        table.setValueAt(country, row, 0);
        table.setValueAt(vat, row, 1);
        table.setValueAt(Long.valueOf(cents), row, 2);
        table.setValueAt(Long.valueOf(type), row, 3);
    }

    @Test
    public void addingAndDeletingLinesKeepsTheTotalsOfQuadro04() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                build();
                // amount11 is set to 5000 first, so it is part of amount19 below.
                quadro.amount11Field.setLongValue(5000);
                addLine("fr", "FR12345678901", 10000, 1);
                addLine("ES", "ESX1234567X", 20000, 1);
                addLine("DE", "DE123456789", 40000, 5);

                // Worked totals: the type 1 lines give 10000 + 20000 = 30000 in amount10, and the
                // type 5 line gives 40000 in amount18. amount19 is 30000 + 40000 + 5000 = 75000.
                assertEquals(30000, model.quadro45.getAmount10());
                assertEquals(40000, model.quadro45.getAmount18());
                assertEquals(0, model.quadro45.getAmount17());
                assertEquals(75000, model.quadro45.getAmount19());
                assertEquals(3, model.quadro45.lines.size());
                // The country typed as "fr" must be stored in upper case.
                assertEquals("FR", quadro.linesField.getTable().getValueAt(0, 0));

                quadro.deleteLine(0);
            }
        });
        // Runs after deleteLine's queued events. Removing the 10000 line gives amount10 = 20000
        // and amount19 = 75000 - 10000 = 65000, in both the model and the fields.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                assertEquals(20000, model.quadro45.getAmount10());
                assertEquals(65000, model.quadro45.getAmount19());
                assertEquals(2, model.quadro45.lines.size());
                assertEquals(20000, quadro.amount10Field.getLongValue());
                assertEquals(65000, quadro.amount19Field.getLongValue());
            }
        });
    }

    @Test
    public void anErrorLinkToALineCellEditsThatCell() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                build();
                addLine("FR", "FR12345678901", 10000, 1);
                addLine("ES", "ESX1234567X", 20000, 4);

                // "Rosto.t4.l1.f1.c4": tab 4, field f1, line 1, column key 4 (the amount).
                rosto.focusCell("4", "f1", 1, "4", null);
                JTable table = quadro.linesField.getTable();
                assertTrue(table.isEditing());
                assertEquals(1, table.getEditingRow());
                assertEquals(2, table.getEditingColumn());
            }
        });
    }

    /**
     * Selects the item whose text matches; if none matches nothing changes, and if several match
     * the last one stays selected.
     */
    private static void pick(ComboField field, String text) {
        for (int i = 0; i < field.combo.getItemCount(); i++)
            if (text.equals(((ComboItem) field.combo.getItemAt(i)).getText()))
                field.combo.setSelectedIndex(i);
    }

    @Test
    public void quadro03KeepsTheMonthlyPeriodicityChosenAfterAQuarter() throws Exception {
        // A one-element array lets the first Runnable hand the panel to the second.
        final DeclarationYearPanel[] period = new DeclarationYearPanel[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                build();
                period[0] = (DeclarationYearPanel) rosto.findTable("3");
                // Picking Trimestral and quarter 06T, then going back to Mensal and changing the
                // year, must not restore the quarterly choice.
                pick(period[0].typeCombo, "Trimestral");
                pick(period[0].quarterField, "06T");
                pick(period[0].typeCombo, "Mensal");
                period[0].yearCombo.combo.setSelectedIndex(1);
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The type stays Mensal, F6 holds 1 and the quarter text f3Text is cleared to
                // null.
                assertEquals("Mensal", period[0].typeCombo.getText());
                assertEquals(1, model.quadro3.getF6Value());
                assertEquals(null, model.quadro3.f3Text);
            }
        });
    }
}
