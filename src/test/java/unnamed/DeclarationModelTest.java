/*
 * Tests the document model without reading or writing any file. It checks what NewRecapAction
 * leaves in a DeclarationTree, how edits set the modified flag and markSaved clears it, and how an
 * edit to a quadro 05 line makes the form blocking and is recorded as a correction.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class DeclarationModelTest {

    @BeforeClass
    public static void setUpApp() {
        // Both tests rely on the application properties and the DR type being set up once
        // beforehand.
        AppConfig.load("/v2010/declRecapitulativa-app.properties");
        TaxReference.registerTaxType("DR", FormTypes.getInstance());
    }

    @Test
    public void novoGivesAnEmptyUnmodifiedDeclarationThatAnEditModifies() {
        DeclarationTree document = new DeclarationTree("Vazio", "v2010", "DR");
        FormModel old = new FormModel();
        old.quadro1.setNif(123456789L, false);
        document.put(FormTypes.ROSTO_TYPE, old);
        document.setFile(new File("old.txt"));
        final String[] title = new String[1];
        // The lambda keeps the last title passed, for the check below.
        NewRecapAction novo = new NewRecapAction(t -> title[0] = t, document, null, null);

        // proceed replaces the old model and file: the missing old NIF, the single key left and
        // the null file show the reset.
        novo.proceed();

        FormModel model = (FormModel) document.resolve(FormTypes.ROSTO_TYPE);
        assertFalse(model.quadro1.nifPresente);
        assertEquals(1, document.sortedKeys().size());
        assertNull(document.getFile());
        assertEquals("DR", document.code);
        assertEquals("Declaração Recapitulativa", title[0]);
        assertFalse(document.isModified());

        // A setter called with true counts as an edit, unlike the false used to fill in the old
        // model.
        model.quadro6.setNifToc(123456789L, true);
        assertTrue(document.isModified());
        document.markSaved();
        assertFalse(document.isModified());
    }

    @Test
    public void aCorrectedQuadro05LineBlocksAndListsItsCorrections() {
        // saveChangesInfo is global, so its value is restored in finally for the other tests.
        boolean saved = AppConfig.saveChangesInfo;
        AppConfig.saveChangesInfo = true;
        try {
            FormModel model = new FormModel();
            DeclarationRecord4.RecordLine first = new DeclarationRecord4.RecordLine();
            DeclarationRecord4.RecordLine second = new DeclarationRecord4.RecordLine();
            model.quadro45.lines.add(first);
            model.quadro45.lines.add(second);
            assertFalse(model.isBlocking());

            // Editing field f2 of the second line yields group 1 with one entry keyed 2, whose
            // first correction has code f2.
            second.setField2("ES", true);

            assertTrue(model.isBlocking());
            List group = (List) model.quadro45.getDeclaration().get("1");
            assertEquals(1, group.size());
            ListEntry line = (ListEntry) group.get(0);
            assertEquals("2", line.getKey());
            assertEquals("f2", ((Correction) ((List) line.getValue()).get(0)).getCode());
        } finally {
            AppConfig.saveChangesInfo = saved;
        }
    }
}
