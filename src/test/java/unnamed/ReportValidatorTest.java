/*
 * Tests RecapSubmission's validation of a Rosto declaration, along with the message text of each
 * rule key. The helper declaration builds a model with one 100 euro type 1 line per country and
 * code, with totals to match. validate runs the submission, collects the error keys from every
 * quadro in order and checks that the count matches the submission's own error count. The message
 * source is set once for the class, so each ErrorItem renders text and not raw placeholders.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ReportValidatorTest {

    @BeforeClass
    public static void setUpMessages() {
        ErrorItem.setMessageSource(RecapErrorMessages.getInstance());
    }

    /** A first declaration for January 2020 with one 100 euro type 1 line per {country, code}. */
    private static FormModel declaration(long nif, boolean withYear, String[][] lines) {
        FormModel model = new FormModel();
        model.quadro1.setNif(nif, false);
        model.quadro2.setDeclarationType((byte) 1, false);
        // Without the year, F1 stays unset, which the first test relies on for one of its errors.
        if (withYear)
            model.quadro3.setF1Value((short) 2020, false);
        model.quadro3.setF2Text("01", false);
        for (int i = 0; i < lines.length; i++) {
            DeclarationRecord4.RecordLine line = new DeclarationRecord4.RecordLine();
            line.setField2(lines[i][0], false);
            line.setField3(lines[i][1], false);
            line.setField4(10000L, false);
            line.setField5((byte) 1, false);
            model.quadro45.lines.add(line);
        }
        model.quadro45.setAmount10(10000L * lines.length, false);
        model.quadro45.setAmount19(10000L * lines.length, false);
        return model;
    }

    /** Runs F5's path: Submission.validate, then reads the keys the quadros hold and renders them. */
    private static List validate(FormModel model, Submission submission) {
        submission.validate();
        List keys = new ArrayList();
        for (Iterator q = model.getMessages().iterator(); q.hasNext();) {
            List items = ((Declarable) q.next()).getErrors();
            // A quadro whose error list is null counts as having no errors.
            for (int i = 0; items != null && i < items.size(); i++) {
                ErrorItem item = (ErrorItem) items.get(i);
                // A "{" left in a message means a placeholder was not filled.
                assertFalse(item.getMessage().contains("{"));
                keys.add(item.key);
            }
        }
        assertEquals(submission.getErrorCount(), keys.size());
        return keys;
    }

    private static Submission submissionFor(FormModel model) {
        EntryStore store = new EntryStore("Vazio", "v2010", "DR");
        store.put(FormTypes.ROSTO_TYPE, model);
        // The map passed to the submission is empty.
        return new RecapSubmission(store, new HashMap());
    }

    @Test
    public void badDeclarationGivesExactlyItsErrorsAndASecondRunDoesNotDoubleThem() {
        // lines A, B, C, A: the repeated first line must be found wherever it sits in the set
        FormModel model = declaration(123456780L, false, new String[][] { { "ES", "A58818501" },
                { "XX", "123" }, { "ES", "12345678Z" }, { "ES", "A58818501" } });
        Submission submission = submissionFor(model);

        // The five expected keys and their order.
        List expected = Arrays.asList(new String[] { "E02", "E24", "E34", "E35", "E38" });
        assertEquals(expected, validate(model, submission));
        // The second run on the same submission must give the same list, which shows earlier
        // errors are replaced and not added to.
        assertEquals(expected, validate(model, submission));
        ErrorItem duplicate = (ErrorItem) model.quadro45.getErrors().get(2);
        // The repeated line is the fourth, index 3, so its error links to l3.
        assertEquals("Rosto.t4.l3.f1.c4", duplicate.links[0]);
    }

    @Test
    public void mendedDeclarationHasNoErrors() {
        // Same lines without the repeated or invalid ones, a different NIF and the year set, so no
        // rule fires.
        FormModel model = declaration(123456789L, true, new String[][] { { "ES", "A58818501" },
                { "ES", "12345678Z" } });

        assertEquals(0, validate(model, submissionFor(model)).size());
    }

    @Test
    public void everyRuleKeyHasAMessageWithLinks() {
        // The same four links are given to every key, so each message can show a link from the
        // list.
        String[] links = { "Rosto.t1.f1", "Rosto.t2.f1_1", "Rosto.t3.f1", "Rosto.t4.f19" };
        List keys = new ArrayList();
        // E01 to E57 without E39, plus five other keys: 56 + 5 = 61 keys. Numbers below 10 are
        // padded, so 5 becomes "E05".
        for (int i = 1; i <= 57; i++)
            if (i != 39)
                keys.add("E" + (i < 10 ? "0" : "") + i);
        keys.addAll(Arrays.asList(new String[] { "Y001", "Y002", "Y003", "Y004", "K012" }));
        for (Iterator it = keys.iterator(); it.hasNext();) {
            String key = (String) it.next();
            String message = new ErrorItem(key, links, new String[] { "123456789" }).getMessage();
            assertTrue(key, message.contains("<a href=\"Rosto."));
            // A message must not keep a "{" placeholder or a "|R|" marker, and must not start with
            // its own key.
            assertFalse(key, message.contains("{") || message.contains("|R|") || message.startsWith(key));
        }
    }
}
