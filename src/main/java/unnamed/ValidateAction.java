/*
 * Swing action, bound to F5, that validates the current submission and reports the outcome. After
 * the inherited verification passes, the work is queued on the event thread. A wait indicator is
 * shown and the submission is validated. Then either a success message appears, or the error count
 * goes to the help controller and the changes may be written to changes.xml.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class ValidateAction extends FocusAwareAction {
    public LogManager logger;
    public Submission submission;
    public HelpController controller;
    private boolean saveChanges;
    private DeclarationTree changes;

    public ValidateAction(final Submission submission, final HelpController helpController, final Icon smallIcon, final Icon icon) {
        // With no modifiers, the label reads "Validar declaração (F5)" in an English locale.
        super("Validar", //name
                smallIcon,
                icon,
                "Validar declaração",
                KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        this.submission = submission;
        controller = helpController;
    }

    public void actionPerformed(final ActionEvent event) {
        // Fetched on each invocation before anything else, so the IOException handler below has a
        // logger.
        logger = LogManager.getDefault().getWrapper();
        try {
            super.actionPerformed(event); //checks from inputVerifiers
        } catch(CancelException nx) {
            return;
        }
        // Queued rather than run inline, so events already pending, such as the focus change
        // requested by the superclass, are handled before validation reads the data.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                AppWindow.getInstance().startWaiting();
                try {
                    submission.validate();
                    int errorCount;
                    // On success, the bottom panel is hidden and the method returns, but the
                    // finally block still runs, so stopWaiting is called twice. showBottomPanel is
                    // reached only on the error path.
                    if((errorCount = submission.getErrorCount()) == 0) {
                        GuiManager.hideBottomPanel();
                        AppWindow.getInstance().stopWaiting();
                        AppWindow.getInstance().showMessage(getSuccessMessage());
                        return;
                    } else {
                        controller.showErrors(errorCount, submission.getMaxErrors());
                        if(ValidateAction.isSaveChanges(ValidateAction.this)) {
                            try {
                                // Written relative to the working directory; a write failure is
                                // logged and does not stop the bottom panel from being shown.
                                FileWriter writer = new FileWriter("changes.xml");
                                try {
                                    String str = CorrectionsXmlWriter.toXml(getChanges(ValidateAction.this));
                                    System.out.println("changes = '" + str + "'");
                                    writer.write(str);
                                    writer.flush();
                                } finally {
                                    writer.close();
                                }
                            } catch(IOException nx1) {
                                logger.error(nx1.getMessage(), nx1);
                            }
                        }
                    }
                } catch(RuntimeException nx) {
                    // Runtime failures are rethrown unchanged; the finally block still clears the
                    // wait state, but the bottom panel is not shown.
                    throw nx;
                } finally {
                    AppWindow.getInstance().stopWaiting();
                }
                GuiManager.showBottomPanel();
            }
        });
    }

    /**
     * A subclass can override this to show a different success text.
     */
    public String getSuccessMessage() {
        return "A declaração não apresenta erros.";
    }

    public static boolean isSaveChanges(ValidateAction action) {
        return action.saveChanges;
    }

    public static DeclarationTree getChanges(ValidateAction action) {
        return action.changes;
    }
}
