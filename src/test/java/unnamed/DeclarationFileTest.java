/*
 * Tests DeclarationFile in three ways. It writes a FormModel, stored under the ROSTO type in a
 * fresh DeclarationTree, to a string and reads it back into another tree. It checks that damaged
 * text is rejected with a FormatException. It also drives the Gravar como menu item of the full
 * application against a temporary file. The line, write and read helpers hide the record and tree
 * set-up, so each test only fills in quadros and compares values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class DeclarationFileTest {

    /**
     * Registers the DR type once before any test runs, since every helper builds its tree with
     * code DR.
     */
    @BeforeClass
    public static void registerType() {
        TaxReference.registerTaxType("DR", FormTypes.getInstance());
    }

    /**
     * Builds one quadro 05 line; a type of 0 leaves field 5 unset, which the round trip shows as
     * hasField5 false.
     */
    private static DeclarationRecord4.RecordLine line(String country, String vat, long amount, int type) {
        DeclarationRecord4.RecordLine line = new DeclarationRecord4.RecordLine();
        line.setField2(country, false);
        line.setField3(vat, false);
        line.setField4(amount, false);
        if (type != 0) {
            line.setField5((byte) type, false);
        }
        return line;
    }

    private static String write(FormModel model) throws Exception {
        DeclarationTree document = new DeclarationTree("Vazio", "v2010", "DR");
        document.put(FormTypes.ROSTO_TYPE, model);
        StringWriter out = new StringWriter();
        new DeclarationFile(document).write(out);
        return out.toString();
    }

    private static FormModel read(String text) throws Exception {
        DeclarationTree document = new DeclarationTree("Vazio", "v2010", "DR");
        // The second argument is passed as null, and the model that was read is fetched from the
        // ROSTO key afterwards.
        new DeclarationFile(document).read(new StringReader(text), null);
        return (FormModel) document.resolve(FormTypes.ROSTO_TYPE);
    }

    @Test
    public void aWrittenDeclarationReadsBackWithTheSameValues() throws Exception {
        FormModel model = new FormModel();
        model.quadro1.setNif(501234560L, false);
        model.quadro2.setDeclarationType((byte) 2, false);
        model.quadro2.setPeriodicityChanged((byte) 1, false);
        model.quadro2.setQuarterlyToMonthly((byte) 0, false);
        model.quadro2.setReplacesQuarterlyValue((byte) 3, false);
        model.quadro2.setNoOperations((byte) 1, false);
        model.quadro2.setOtherTypes((byte) 0, false);
        model.quadro3.setF1Value((short) 2010, false);
        model.quadro3.setF3Text("03T", false);
        model.quadro3.setF4Text("01", false);
        model.quadro3.setF5Text("02", false);
        model.quadro3.setF6Value((byte) 2, false);
        model.quadro3.setF7Text("03T", false);
        model.quadro45.lines.add(line("ES", "B12345678", 150000, 1));
        // The lowercase country code is written and read back as DE, as the later assertion on the
        // second line shows.
        model.quadro45.lines.add(line("de", "123456789", 250050, 4));
        // A negative amount with no type checks that both the sign and the absent field 5 survive
        // the round trip.
        model.quadro45.lines.add(line("FR", "12345678901", -700, 0));
        model.quadro45.setAmount10(150000, false);
        model.quadro45.setAmount11(99900, false);
        model.quadro45.setAmount17(250050, false);
        model.quadro6.setNifToc(123456789L, false);

        String text = write(model);
        String[] lines = text.split("\r?\n");
        // Expects nine lines of 134 characters each; the record with the quadro 02 flags starts
        // with 03, followed by the six digits 2, 1, 0, 3, 1, 0 set above.
        assertEquals(9, lines.length);
        for (String l : lines) {
            assertEquals(134, l.length());
        }
        assertEquals("03210310", lines[2].substring(0, 8));
        assertTrue(lines[3].startsWith("0400001") && lines[4].startsWith("0400002") && lines[5].startsWith("0400003"));
        // The 04 lines are numbered from 00001, and the digits after 89 and 99 match the three
        // detail lines and the nine lines in all.
        assertTrue(lines[7].startsWith("89000000003") && lines[8].startsWith("99000000009"));

        FormModel back = read(text);
        assertEquals(501234560L, back.quadro1.getNif());
        Quadro2Form q2 = back.quadro2;
        assertEquals("210310", "" + q2.getDeclarationType() + q2.getPeriodicityChanged() + q2.getQuarterlyToMonthly() + q2.getReplacesQuarterlyValue() + q2.getNoOperations() + q2.getOtherTypes());
        assertEquals(2010, back.quadro3.getF1Value());
        // f2Text was never set, so after the round trip it is still null rather than an empty
        // string.
        assertEquals(null, back.quadro3.f2Text);
        assertEquals("03T|01|02|2|03T", back.quadro3.getF3Text() + "|" + back.quadro3.getF4Text() + "|"
            + back.quadro3.getF5Text() + "|" + back.quadro3.getF6Value() + "|" + back.quadro3.getF7Text());
        assertEquals(3, back.quadro45.lines.size());
        DeclarationRecord4.RecordLine second = (DeclarationRecord4.RecordLine) back.quadro45.lines.get(1);
        assertEquals("DE|123456789|250050|4", second.getField2() + "|" + second.getField3() + "|"
            + second.getField4() + "|" + second.getField5());
        DeclarationRecord4.RecordLine third = (DeclarationRecord4.RecordLine) back.quadro45.lines.get(2);
        assertEquals(-700, third.getField4());
        assertFalse(third.hasField5);
        assertEquals(150000, back.quadro45.getAmount10());
        assertEquals(99900, back.quadro45.getAmount11());
        assertEquals(250050, back.quadro45.getAmount17());
        assertFalse(back.quadro45.hasAmount18);
        // amount19 was never set, yet it reads back as 249900, the sum of amount10 (150000) and
        // amount11 (99900).
        assertEquals(249900, back.quadro45.getAmount19());
        assertEquals(123456789L, back.quadro6.getNifToc());
    }

    @Test
    public void aBrokenFileRaisesAFormatError() throws Exception {
        FormModel model = new FormModel();
        model.quadro45.lines.add(line("ES", "B12345678", 150000, 1));
        String text = write(model);
        // Two corruptions of otherwise valid text: the first line starting with 03 is relabelled
        // 07, and a letter is put inside the digits of the quadro 05 amount.
        String[] broken = {
            text.replaceFirst("\n03", "\n07"),
            text.replaceFirst("\\+0000001500001", "+00000015A0001"),
        };
        for (String b : broken) {
            try {
                read(b);
                // fail throws an AssertionError, which the catch below does not take, so any read
                // that succeeds fails the test.
                fail(b);
            } catch (FormatException e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith("Error parsing field"));
            }
        }
    }

    /** Needs a display. Gravar como from the menu writes the chosen file and puts its path in the title. */
    @Test(timeout = 30000)
    public void gravarComoWritesTheChosenFileAndTitlesTheWindowWithIt() throws Exception {
        // The temporary file is deleted at once, so only the save under test can create it again.
        final File file = File.createTempFile("gravar", ".txt");
        file.delete();
        AppConfig.load("/v2010/declRecapitulativa-app.properties");
        // The frame's chooser approves the temporary file without showing a dialog, and
        // showMessage is silenced so that no modal message blocks the test.
        MainWindowTest.MainFrame frame = new MainWindowTest.MainFrame() {
            public JFileChooser getFileChooser() {
                return new JFileChooser() {
                    public int showSaveDialog(Component parent) {
                        setSelectedFile(file);
                        return APPROVE_OPTION;
                    }
                };
            }

            public void showMessage(String message) {
            }
        };
        // The frame is registered as the main window before the application is built on it.
        WindowInitializer.initialize(frame);
        DeclarationApp panel = new DeclarationApp(frame, null);
        FormModel model = (FormModel) panel.document.resolve(FormTypes.ROSTO_TYPE);
        model.quadro1.setNif(501234560L, true);
        model.quadro45.lines.add(line("ES", "B12345678", 150000, 1));
        // The item is matched by its exact text, trailing space included; if none matches,
        // gravarComo stays null and the click below throws.
        JMenuItem gravarComo = null;
        for (Component c : panel.getMenuBar().getMenu(0).getMenuComponents())
            if (c instanceof JMenuItem && "Gravar como... ".equals(((JMenuItem) c).getText()))
                gravarComo = (JMenuItem) c;
        try {
            // invokeAndWait runs the click on the event thread and returns only after it has
            // finished, so the file and the title can be checked straight after.
            SwingUtilities.invokeAndWait(gravarComo::doClick);
            assertEquals("Declaração Recapitulativa - " + file.getPath(), frame.getTitle());
            assertEquals(file, panel.document.getFile());
            FormModel back = read(new String(Files.readAllBytes(file.toPath())));
            assertEquals(501234560L, back.quadro1.getNif());
            assertEquals("ES", ((DeclarationRecord4.RecordLine) back.quadro45.lines.get(0)).getField2());
        } finally {
            // The frame is disposed and the file deleted even when an assertion fails, so no
            // window or file is left behind.
            frame.dispose();
            file.delete();
        }
    }
}
