/*
 * Drives submission of a declaration. actionPerformed lets the parent run first, canSubmit checks
 * the declaration, submit asks for credentials and a confirmation, and sendDeclaration writes the
 * declaration into a Record and starts a SubmitWorker. A Swing Timer polls that worker every 500
 * ms and updates the status label. When the worker finishes, the timer hands it to handleResult,
 * which shows the outcome and may start the flow again. taxpayerCredential and tocCredential are
 * shared by askCredentials, sendDeclaration and the TOC field toggles, and reset clears them. The
 * action stays disabled while a worker runs.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.jdom.JDOMException;

/**
 * A Submit Action for Transmissions
 */
public class TransmissionSubmitAction extends TocSubmitAction {
    /**
     * Built by askCredentials from the NIF of the report resolved for FormTypes.ROSTO_TYPE, and
     * given the password typed in the dialog; sendDeclaration always adds it to the record, and
     * reset sets it back to null.
     */
    private Party taxpayerCredential;
    /**
     * Set only when Quadro 06 has the TOC NIF, or when the user confirmed delivery by
     * TOC in the dialog; showTocFields and hideTocFields use whether it is null to refuse a
     * toggle, and sendDeclaration adds it to the record only when set.
     */
    private Party tocCredential;
    /**
     * Replaced by every sendDeclaration call; the static getRefreshTimer lets the anonymous
     * listener stop the timer that is currently stored here.
     */
    private Timer refreshTimer;

    public TransmissionSubmitAction(EntryStore declaration, Submission submissionInfo) {
        // Delegates with a null map.
        this(declaration, submissionInfo, null);
    }

    public TransmissionSubmitAction(EntryStore declaration, Submission submissionInfo, Map map) {
        super(declaration, submissionInfo, map);
    }

    /**
     * The parent's handling runs first; any exception from it, from the checks or from the
     * submission goes to ErrorHandler instead of reaching Swing.
     */
    public void actionPerformed(ActionEvent event) {
        try {
            super.actionPerformed(event);

            if (canSubmit()) {
                submit(true, true);
            }
        }
        catch(Exception e) {
            new ErrorHandler().handle(e);
        }
    }

    /**
     * Checks if some necessary conditions are satisfied to send the declaration:
     *      - the declaration has no errors
     *      - there is a taxpayer NIF in declaration data
     *
     * Shows an error message if it's not the case.
     *
     * @return  the value <code>true</code> if the function can be submitted; <code>false</code> otherwise
     */
    private boolean canSubmit() {
        // Validity is checked before the NIF, so a declaration with errors shows only the
        // validation message, even when its NIF is also missing.
        if (!isDeclarationValid()) {
            AppWindow.getInstance()
                    .showMessage("<html><b>A declaração apresenta erros de preenchimento.</b><br>" +
                            "Por favor, valide a declaração antes de proceder à submissão.</html>");
            return false;
        }

        if (!hasTaxpayerNif()) {
            AppWindow.getInstance()
                    .showMessage("<html><b>A declaração necessita de ter preenchido pelo menos o Nif do contribuinte.</b><br>" +
                            "Por favor, preencha esse campo antes de submeter a declaração.</html>");
            return false;
        }

        return true;
    }

    private boolean isDeclarationValid() {
        // validate() must run before getErrorCount so the count reflects the current data; only a
        // count of zero passes.
        submissionInfo.validate();

        return submissionInfo.getErrorCount() == 0;
    }

    private boolean hasTaxpayerNif() {
        FormModel report = (FormModel) declaration.resolve(FormTypes.ROSTO_TYPE);

        // A missing report, a Quadro 01 without a NIF, or a NIF equal to 0 all fail the check.
        return (report != null) && report.quadro1.nifPresente && (report.quadro1.getNif() != 0);
    }

    /**
     * Asks user for credentials and other submission info; shows a confirmation dialog;
     * starts a submission worker thread.
     *
     * @param resetInput     if the value <code>true</code> resets user input in the current submission form
     * @param recordEnabled  flag passed on to the submission record
     */
    private void submit(boolean resetInput, boolean recordEnabled) throws Exception {
        try {
            askCredentials(resetInput);
        } catch (InterruptedException e) {
            // ignore the exception because it was thrown due to a user action,
            // in this case it's not useful to show an error message
            return;
        }

        // Declining here returns without sending and without resetting, so the credentials typed
        // in the dialog stay in the form.
        if (!AppWindow.getInstance()
                .confirm("<html><b>A declaração que vai submeter irá ser registada permanentemente nos sistemas centrais.</b>" +
                "<br>Tem a certeza que quer continuar com a submissão da declaração?</html>"))
            return;

        sendDeclaration(recordEnabled);
    }

    /**
     * Shows a dialog asking for user credentials and other submission info.
     *
     * @param resetInput  if the value <code>true</code> resets user input in the current submission form
     * @throws InterruptedException if the user cancels the dialog
     */
    private void askCredentials(boolean resetInput) throws InterruptedException {
        // With resetInput false, as on the retry after an authentication failure, the values typed
        // before stay in the form.
        if (resetInput)
            reset();

        FormModel report = (FormModel) declaration.resolve(FormTypes.ROSTO_TYPE);
        // The taxpayer party starts with a null password; the typed password is stored into it only
        // after the checks below pass.
        taxpayerCredential = new Party("SP", String.valueOf(report.quadro1.getNif()), null);
        List list = new ArrayList(2);
        list.add(taxpayerCredential);
        // A TOC party without a password is built only when Quadro 06 has the TOC NIF;
        // buildPanel receives it together with a flag that is true exactly when it exists.
        tocCredential = report.quadro6.nifTocPresente
                ? new Party("TOC", String.valueOf(report.quadro6.getNifToc()))
                : null;

        JPanel panel = buildPanel(list, true, tocCredential, tocCredential != null);

        // Each failed check shows a message, focuses the field and continues, which shows the same
        // panel again with the typed values kept; only a full pass sets keepAsking to false, and
        // the next iteration then breaks out.
        boolean keepAsking = true;

        do {
            if (!keepAsking)
                break;

            // Option 0 is Submeter; Cancelar (1) and closing the dialog
            // (JOptionPane.CLOSED_OPTION, -1) both take the else branch.
            int i = JOptionPane.showOptionDialog(AppWindow.getInstance(), panel,
                    "Submissão de Transmissões Intracomunitárias",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                        new Object[] { "Submeter", "Cancelar" }, "Submeter");

            if (i == 0) {
                String txt = getFieldText(taxpayerCredential.getCode());
                // The taxpayer password is checked only when its field is editable; text from a
                // non-editable field is taken as it is.
                if (isFieldEditable(taxpayerCredential.getCode())) {
                    if (!isValidPassword(txt)) {
                        AppWindow.getInstance().showMessage("Senha do Sujeito Passivo inválida!");
                        focusField(taxpayerCredential);

                        continue;
                    }
                }
                taxpayerCredential.setPassword(txt);

                // If delivery by TOC is unchecked, any TOC party built earlier is dropped, so the
                // record carries only the taxpayer.
                if (!isDeliveredByToc()) {
                    tocCredential = null;
                } else {
                    String nif = getTocNif();
                    String pass = getTocPassword();

                    // The checks run in the order blank NIF, invalid NIF, blank password, invalid
                    // password, and the first failure wins; for example, an empty NIF together
                    // with an empty password reports only the NIF.
                    if (StringUtils.isBlank(nif)) {
                        AppWindow.getInstance().showMessage("Por favor preencha o NIF do TOC.");
                        focusNifField();

                        continue;
                    }

                    if (!Dialogs.isValid(submissionInfo, nif)) {
                        AppWindow.getInstance().showMessage("NIF do Sujeito TOC inválido.");
                        focusNifField();

                        continue;
                    }

                    if (StringUtils.isBlank(pass)) {
                        AppWindow.getInstance().showMessage("Por favor preencha a Senha do TOC.");
                        focusPasswordField();

                        continue;
                    }

                    if (!isValidPassword(pass)) {
                        AppWindow.getInstance().showMessage("Senha do Sujeito TOC inválida!");
                        focusPasswordField();

                        continue;
                    }
                    // A new TOC party replaces the one built earlier and now carries the typed NIF
                    // and password.
                    tocCredential = new Party("TOC", nif, pass);
                }
                keepAsking = false;
            } else {
                // Cancelling clears both credentials and the form, then signals submit through an
                // InterruptedException, which submit catches so that no error dialog appears.
                reset();

                throw new InterruptedException("User cancelled");
            }
        } while (true);
    }

    /**
     * Resets user input in the current submission form.
     */
    public void reset() {
        // The credentials are cleared before the parent's reset, so a later showTocFields sees
        // tocCredential as null.
        taxpayerCredential = null;
        tocCredential = null;

        super.reset();
    }

    /**
     * Starts a submission worker thread and shows its progress until it finishes.
     *
     * @param recordEnabled  flag passed on to the submission record
     */
    private void sendDeclaration(boolean recordEnabled) throws Exception {
        // Items are added with the taxpayer first, then the TOC party when there is one.
        Record record = new Record();
        record.addItem(taxpayerCredential);
        if (tocCredential != null)
            record.addItem(tocCredential);

        // The declaration is written to an in-memory string and the record parses that text, so it
        // holds the declaration as it stands at this moment.
        StringWriter writer = new StringWriter();
        new DeclarationFile((DeclarationTree) declaration).write(writer);
        record.parse(writer.toString());
        record.setName(AppProperties.version);
        // Only the resend after the warning dialog in handleResult passes false; the submit paths
        // pass true.
        record.setEnabled(recordEnabled);

        final JDialog waitDialog = Dialogs.createWaitDialog(statusLabel);
        waitDialog.show();
        AppWindow.getInstance().startWaiting();

        // The production URL is used when AppProperties.isProduction() is true; otherwise the test URL
        // is used.
        String url = AppProperties.isProduction()
                ? AppProperties.submitUrl
                : AppProperties.testSubmitUrl;
        final SubmitWorker worker = new SubmitWorker(url, record);
        worker.start();

        // javax.swing.Timer runs this listener on the event dispatch thread every 500 ms, so the
        // status updates and result dialogs run there and not on the worker thread.
        refreshTimer = new Timer(500, new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                // The timer is stopped before handleResult runs because handleResult may call
                // sendDeclaration, which replaces refreshTimer; the action is enabled again first
                // so that a resend can disable it once more.
                if (worker.isFinished()) {
                    TransmissionSubmitAction.this.setEnabled(true);
                    AppWindow.getInstance().stopWaiting();
                    getRefreshTimer(TransmissionSubmitAction.this).stop();
                    waitDialog.hide();
                    // Failures thrown here go to ErrorHandler, as in actionPerformed.
                    try {
                        handleResultFor(TransmissionSubmitAction.this, worker); // handle and show result
                    } catch (RuntimeException e) {
                        new ErrorHandler().handle(e);
                    }
                } else {
                    getStatusLabel(TransmissionSubmitAction.this).setText(worker.getStatus());
                }
            }

        });

        refreshTimer.start();
        // The action stays disabled until the timer sees that the worker has finished.
        setEnabled(false);
    }

    /**
     * Shows a message regarding the result of the submitted declaration.
     *
     * @param worker    the thread that sent the declaration to the central system
     */
    private void handleResult(SubmitWorker worker) {
        // Only a successful worker yields a response. Its code picks the branch, and any number
        // other than 0, 96, 97, 98 or 99 falls to the default message for an unknown code.
        if (worker.isSuccess()) {
            SubmitResponse response = worker.getResult();
            switch (response.getCode()) {
                default:
                    JPanel msgPanel = Dialogs.buildMessagePanel("Código de Resposta desconhecido. Por favor tente mais tarde.",
                            response.getErrors());
                    JOptionPane.showMessageDialog(AppWindow.getInstance(), msgPanel,
                            "Falha na Submissão", JOptionPane.ERROR_MESSAGE);
                    break;
                case 0: // OK
                    if (response.getReceipt() != null) {
                        // The period is read from the optional fields under the key Período and is
                        // shown after receipt.getYear() in the summary.
                        String period = (String) response.getOptional().get("Período");
                        JPanel formattedPanel = buildSummaryPanel(response.getReceipt(), period);
                        boolean closed = false;
                        // The summary dialog repeats until Fechar is chosen or the dialog is
                        // closed; each Imprimir, which is OK_OPTION (0), prints the receipt and shows
                        // the summary again, so several copies can be printed.
                        while (!closed) {
                            int j = JOptionPane.showOptionDialog(AppWindow.getInstance(), formattedPanel,
                                    "Dados de Transmissões Intracomunitárias",
                                    JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                                    new Object[]{"Imprimir", "Fechar"}, "Imprimir");
                            if (j == JOptionPane.OK_OPTION)
                                ReportPrinter.print(this, response);
                            else
                                closed = true;
                        }
                    } else {
                        // A success response without a receipt is rejected with an exception instead of
                        // a summary.
                        throw new IllegalArgumentException("SubmitResponse invalido: Code - OK; Receipt - Null");
                    }
                    break;
                case 97:
                    JPanel panel2 = Dialogs.buildMessagePanel("Sistema central indisponível. Por favor tente mais tarde.",
                            response.getErrors());
                    JOptionPane.showMessageDialog(AppWindow.getInstance(), panel2, "Falha na Submissão",
                            JOptionPane.ERROR_MESSAGE);
                    break;
                // After the warning, the whole flow starts again with resetInput false, so the
                // typed credentials stay in the form while recordEnabled goes back to true.
                case 98:
                    JPanel panel3 = Dialogs.buildMessagePanel("Erro de Autenticação:", response.getErrors());
                    JOptionPane.showMessageDialog(AppWindow.getInstance(), panel3,"Falha na Submissão",
                            JOptionPane.WARNING_MESSAGE);
                    try {
                        submit(false, true);
                    }  catch(Exception e) {
                        throw new IllegalStateException(e.getMessage());
                    }
                    break;
                case 96:
                    JPanel panel4 = Dialogs.buildMessagePanel("Sistema central indisponível. Por favor tente mais tarde.",
                            response.getErrors());
                    JOptionPane.showMessageDialog(AppWindow.getInstance(), panel4, "Falha na Submissão",
                            JOptionPane.ERROR_MESSAGE);
                    break;
                case 99: // NOK
                    // Errors take precedence over warnings: when there are errors, only the error
                    // dialog is shown and nothing is sent again.
                    if (response.getErrors() != null) {// Erros de Validação (1 ou mais)
                        SubmissionDialogs.createErrorDialog(
                                AppWindow.getInstance(), response.getErrors()).setVisible(true);
                    } else if(response.getWarnings() != null) {// Erros de Avisos (1 ou mais)
                        ConfirmDialog warningDialog = SubmissionDialogs.createWarningDialog(AppWindow.getInstance(), response.getWarnings());
                        warningDialog.setVisible(true);
                        int l = warningDialog.getResult();
                        // A warning dialog result of 2 resends at once, with the same credentials
                        // and recordEnabled false; any other result ends the flow.
                        if (l == 2) {
                            try {
                                sendDeclaration(false);
                            } catch (Exception e) {
                                throw new IllegalStateException(e.toString());
                            }
                        }
                    } else {
                        throw new IllegalStateException("Code is NOK, but list of Errors and list of Warnings are null");
                    }
                    break;
            }
        } else { // Problemas de comunicação na submissão da declaração.
            if ((worker.getException() instanceof MalformedURLException) ||
                    (worker.getException() instanceof IllegalStateException) ||
                        (worker.getException() instanceof JDOMException)) {
                throw new NullPointerException("SubmitTaxThreadException:" + worker.getException().toString());
            }
            String msg = "";
            // Because it is tested first, InvalidFileException gets the timeout message even when
            // it is also an IOException.
            if (worker.getException() instanceof InvalidFileException) {
                msg = "<html><b>Ocorreu um erro na submissão da Declaração (Expirou o tempo de Comunicação).</b>" +
                        "<br>Verifique se necessita de definir as propriedades de Proxy " +
                        "(no menu Ficheiro > Configurar Proxy HTTP)" +
                        "<br>Por favor, tente novamente.</html>";
            } else if (worker.getException() instanceof IOException) {
                msg = "<html><b>Ocorreu um erro na submissão da Declaração (Problemas de comunicação).</b>" +
                        "<br>Verifique se necessita de definir as propriedades de Proxy " +
                        "(no menu Ficheiro > Configurar Proxy HTTP)" +
                        "<br>Por favor, tente novamente.</html>";
            } else {
                msg = "<html><b>Ocorreu um erro na submissão da Declaração.</b>" +
                        "<br>Por favor, tente novamente.</html>";
            }
            AppWindow.getInstance().showMessage(msg);
        }
    }

    /**
     * Returns a panel containing a summary of the submission results.
     *
     * @param receipt   receipt containing the fields of the result
     * @param period    period of the submitted declaration
     * @return          a panel containing a summary of the submission results
     */
    private JPanel buildSummaryPanel(Receipt receipt, String period) {
        // The grid has one row per party in the receipt plus three fixed rows, two columns each;
        // for example, two parties give a 5x2 grid with 10 px vertical gaps.
        int i = receipt.getParties() != null ? receipt.getParties().size() : 0;
        JPanel panel = new JPanel(new GridLayout(3 + i, 2, 0, 10));
        panel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        if (receipt.getParties() != null) {
            List values = receipt.getParties();
            for (int k = 0; k < values.size(); k++) {
                // Each value must be a Party whose code is SP or TOC, otherwise getRoleName throws
                // and the summary is not built.
                Party party = (Party) receipt.getParties().get(k);
                panel.add(new JLabel("<html><b>&nbsp;&nbsp;" + getRoleName(party) + ": </b></html>"));
                panel.add(new JLabel(party.getNif()));
            }
        }

        panel.add(new JLabel("<html><b>&nbsp;&nbsp;Período:</b></html>"));
        panel.add(new JLabel(receipt.getYear() + " / " + period));

        panel.add(new JLabel("<html><b>&nbsp;&nbsp;  Identificação da Declaração:  </b></html>"));
        panel.add(new JLabel(receipt.getDeclarationId()));
        panel.add(new JLabel("<html><b>&nbsp;&nbsp;  Data e Hora de Recepção:  </b></html>"));
        // The reception date and time shown is the label of the receipt's date.
        panel.add(new JLabel(receipt.getDate().getLabel()));

        JPanel mainPanel = new JPanel(new GridLayout(3, 1));

        JPanel summaryPanel = new JPanel(new BorderLayout(0, 20));
        summaryPanel.add(panel, "North");
        summaryPanel.add(mainPanel, "Center");

        return summaryPanel;
    }

    /**
     * Returns the name of the party entity.
     *
     * @param party the party
     * @return      the name of the party entity
     */
    public String getRoleName(Party party) {
        // Maps the party code to a display label; any code other than SP or TOC throws
        // IllegalArgumentException, which buildSummaryPanel does not catch.
        String id = party.getCode();

        if (id.equals("SP"))
            return "Sujeito Passivo";
        if (id.equals("TOC"))
            return "NIF do TOC";

        throw new IllegalArgumentException("id unknown: " + id);
    }

    /**
     * Shows the TOC fields, or a message when no TOC NIF is filled in.
     */
    public void showTocFields() {
        // Without a TOC party, the checkbox is forced back to unchecked and the TOC fields stay
        // hidden.
        if (tocCredential == null) {
            AppWindow.getInstance().showMessage("<html>Para poder entregar por TOC, tem que preencher" +
                    "<br>o NIF do TOC no Quadro 06 do Rosto.</html>");

            deliveredByTocBox.setSelected(false);
        } else {
            super.showTocFields();
        }
    }

    public void hideTocFields() {
        // While a TOC party exists, the checkbox is forced back to checked, so delivery by TOC
        // cannot be switched off.
        if (tocCredential != null) {
            AppWindow.getInstance().showMessage("<html>Para poder entregar sem ser por TOC, não pode ter" +
                    "<br>o NIF do TOC no Quadro 06 do Rosto.</html>");

            deliveredByTocBox.setSelected(true);
        } else {
            super.hideTocFields();
        }
    }

    /**
     * These static accessors let the anonymous Timer listener in sendDeclaration reach the timer,
     * status label and handleResult of the action that created it.
     */
    public static Timer getRefreshTimer(TransmissionSubmitAction action) {
        return action.refreshTimer;
    }

    public static void handleResultFor(TransmissionSubmitAction action, SubmitWorker worker) {
        action.handleResult(worker);
    }

    public static JLabel getStatusLabel(TransmissionSubmitAction action) {
        return action.statusLabel;
    }
}
