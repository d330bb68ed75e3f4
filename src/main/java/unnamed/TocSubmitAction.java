/*
 * Builds the password-entry panel for submitting a declaration and runs the submission on a
 * separate thread. buildPanel lays out a NIF and password row for each party, keeping one password
 * field per party code across builds. When asked, it adds a TOC section: a check box that reveals
 * the TOC NIF and password fields, plus one authorisation box per party. reset must run before a
 * panel with the TOC section is built, because it creates the two listeners that addTocCheckBox
 * and addTocRow attach. Ticking a party's authorisation box clears and locks that party's password
 * field. SubmitWorker posts a record from its own thread and exposes volatile result flags that
 * another thread can poll.
 */
package unnamed;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;

/**
 * An action to submit a declaration, with the panel to insert the
 * passwords of the parties and of the TOC.
 */
public abstract class TocSubmitAction extends FocusAwareAction {
    /**
     * Maps each party code to its password field. It stays null until the first buildPanel; after
     * that, later builds reuse the same field for a party code, together with any text it holds.
     */
    private Map passwordFields;
    /**
     * Created by reset and notified by the TOC box and by every party authorisation box. It either
     * locks and unlocks a party's password field or unticks all party boxes.
     */
    public ActionListener checkBoxListener;
    
    /**
     * Creates an action object based on the parameters given.
     * 
     * @param text the name of the menu label
     * @param icon the small icon
     * @param toolBarIcon the tool bar icon
     * @param desc the description
     * @param accelerator the accelerator key
     */
    public TocSubmitAction(String text, Icon icon, Icon toolBarIcon, String desc, KeyStroke accelerator) {
        // This constructor leaves declaration, submissionInfo and tocs null; only the other
        // constructor sets them.
        super(text, icon, toolBarIcon, desc, accelerator);
    }

    public TocSubmitAction(EntryStore entryStore, Submission submission, Map tocMap) {
        super("Submeter", Icons.loadSmallIcon(AppConfig.submeterIcon), Icons.loadIcon(AppConfig.submeterIcon), "Submeter Declaração", 
                KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
        declaration = entryStore;
        submissionInfo = submission;
        tocs = tocMap;
    }
    
    /**
     * Returns null both before any panel has been built and for a party code that has no field.
     */
    public String getFieldText(String tocKey) {
        if (passwordFields == null) {
            return null;
        } else if (!passwordFields.containsKey(tocKey)) {
            return null;
        } else {
            return ((JTextField) passwordFields.get(tocKey)).getText();
        }
    }
    
    /**
     * Defaults to true when no panel exists yet or the party is unknown; false means that party's
     * authorisation box has locked the field.
     */
    public boolean isFieldEditable(String tocKey) {
        if (passwordFields == null) {
            return true;
        } else if (!passwordFields.containsKey(tocKey)) {
            return true;
        } else {
            return ((JTextField) passwordFields.get(tocKey)).isEditable();
        }
    }

    public String getTocNif() {
        return tocNifField.getText();
    }

    public String getTocPassword() {
        return tocPasswordField.getText();
    }
    
    public boolean isDeliveredByToc () {
        return deliveredByTocBox.isSelected();
    }
    
    /**
     * Must run before buildPanel adds the TOC section, since it creates the toggleListener and
     * checkBoxListener objects that the TOC box and party boxes are given; each call replaces both
     * with new objects.
     */
    public void reset () {
        clearPasswordFields();
        tocNifField.setText("");
        tocPasswordField.setText("");
        // Clicking the box while it is still selected runs the listeners attached by the last
        // addTocCheckBox, so they see it become unselected: party boxes get unticked and the TOC
        // fields hidden.
        if (deliveredByTocBox.isSelected()) {
            deliveredByTocBox.doClick();
        }

        // The instance initializer runs as soon as this listener object is created, so the box is
        // unselected and the TOC fields hidden right here, with no event fired.
        toggleListener = new ActionListener() {
            {
                deliveredByTocBox.setSelected(false);
                hideTocFields();
            }

            // After each click, brings the TOC NIF and password fields, their labels and the
            // per-party boxes and labels into line with the box state.
            public void actionPerformed(ActionEvent e) {
                if (deliveredByTocBox.isSelected()) {
                    showTocFields();
                } else {
                    hideTocFields();
                }
            }
        };
        
        this.checkBoxListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Unselecting the TOC box clicks every selected party box; each click re-enters
                // this listener with that party box as source, which makes its password field
                // editable again.
                if ((e.getSource()==deliveredByTocBox) && (!deliveredByTocBox.isSelected())) {
                    // clear selected checkboxes
                    Iterator iterator = checkBoxesByKey.keySet().iterator();
                    while (iterator.hasNext()) {
                        JCheckBox checkBox = (JCheckBox) iterator.next();
                        if (checkBox.isSelected()) {
                            checkBox.doClick();
                        }
                    }
                } else {
                    // Any other event, including the TOC box becoming selected, scans for the
                    // party box that fired; a TOC box event matches none of them and changes
                    // nothing.
                    Iterator iterator = checkBoxesByKey.keySet().iterator();
                    while (iterator.hasNext()) {
                        JCheckBox checkBox = (JCheckBox) iterator.next();
                        if (e.getSource() == checkBox) {
                            // The box's party code is also the key of its password field in
                            // passwordFields.
                            String key = (String) checkBoxesByKey.get(checkBox);
                            JTextField passwordField = (JTextField) passwordFields.get(key);
                            // A party covered by the TOC needs no password of its own, so its
                            // field is emptied and locked; unticking unlocks it but leaves it
                            // empty.
                            if (checkBox.isSelected()) {
                                passwordField.setEditable(false);
                                passwordField.setText("");
                            } else {
                                passwordField.setEditable(true);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Empties and unlocks every party password field while keeping the fields in the map, so the
     * next build reuses them.
     */
    private void clearPasswordFields() {
        if (passwordFields == null || passwordFields.isEmpty()) {
            return;
        }
        Iterator iterator = passwordFields.values().iterator();
        while (iterator.hasNext()) {
            // Only JPasswordField objects are ever put into passwordFields by buildPanel, so this
            // cast holds.
            JPasswordField field = (JPasswordField) iterator.next();
            field.setText("");
            field.setEditable(true);
        }
    }

    /**
     * Creates a panel to allow to insert the password for one or more parties.
     * 
     * @param parties the parties to create fields for. The order in the list determines the
     * order of the fields in the panel, therefore the order of the focus in the fields.
     * @param showToc true to add the TOC section
     * @param toc the TOC whose NIF is filled in, or null to let the user insert it
     * @param showEditFields true if the TOC check box starts selected and the TOC fields visible
     * @return the panel build for password insertion, or null if there are no parties
     */
    public JPanel buildPanel(final List parties, boolean showToc, Party toc, boolean showEditFields) {
        // With no parties no panel is returned; this also ensures focusFirst below finds an
        // element at index 0.
        if (parties == null || parties.isEmpty()) {
            return null;
        }
        // A GridLayout with a fixed row count derives its column count from the number of
        // components. Each party adds four components over two rows, so the grid is two columns
        // wide, with a label beside each field.
        int rows = parties.size() * 2;
        // The TOC section adds two spacer labels, the TOC label and box, a label and box per
        // party, and the NIF and password pairs: 8 + 2n components, or 4 + n rows. For example, 2
        // parties give 4 + 3 + 2 + 1 = 10 rows holding 20 components.
        if (showToc) {
            // rows for the TOC section
            rows += 3 + parties.size() + 1;
        }
        JPanel panel = new JPanel(new GridLayout(rows, 1, 4, 6));

        // creates fields based on the parties received
        if (passwordFields == null) {
            // Sized for the first list of parties; later builds may add further codes to the same
            // map.
            passwordFields = new HashMap(parties.size());
        }
        // When the TOC section is shown, addTocSection replaces both of these maps with new, empty
        // ones.
        if (this.checkBoxesByKey == null) {
            this.checkBoxesByKey = new HashMap(parties.size());
        }
        if (this.tocLabels == null) {
            this.tocLabels = new HashMap(parties.size());
        }

        for (Iterator i = parties.iterator(); i.hasNext();) {
            Party party = (Party) i.next();
            JTextField field;
            // Reusing the stored field keeps whatever was typed earlier for the same party code,
            // unless reset has cleared it.
            if (passwordFields.containsKey(party.getCode())) {
                field = (JPasswordField) passwordFields.get(party.getCode());
            } else {
                field = new JPasswordField(16);
            }
            ((AbstractDocument) field.getDocument()).setDocumentFilter(new MaxLengthFilter(16));
            // addFieldRow also makes the field editable again, undoing a lock left by an earlier
            // authorisation box.
            addFieldRow(panel, party, field);
            passwordFields.put(party.getCode(), field);
        }
        
        if (showToc) {
            panel.add(new JLabel("")); // empty row
            panel.add(new JLabel("")); // empty row
            // toc check box
            this.addTocCheckBox(panel, showEditFields);
            // Added after the TOC box, so the grid shows the box, then one row per party, then the
            // TOC NIF and password rows.
            addTocSection (panel, toc, parties, showEditFields);
        }

        // initial focus
        this.focusFirst(parties);
        
        return panel;
    }
    
    /**
     * Supplies the role word placed in every party label and tool tip that this class builds.
     */
    public abstract String getRoleName (Party party);
    
    /**
     * The NIF field is read-only and cannot take focus, so Tab moves from one password field to
     * the next in the order of the party list.
     */
    private void addFieldRow(JPanel panel, Party party, JTextField field) {
        String entityName = getRoleName(party);
        panel.add(new JLabel("NIF do " + entityName + ": "));
        JTextField infoField = new JTextField(String.valueOf(party.getNif()));
        infoField.setEditable(false);
        infoField.setFocusable(false);
        infoField.setToolTipText("NIF referente ao " + entityName + " que consta na Declaração");
        panel.add(infoField);
        panel.add(new JLabel("Senha do " + entityName + ": "));
        field.setEditable(true);
        field.setToolTipText("Insira a senha do " + entityName + ", referente às Declarações Electrónicas");
        panel.add(field);
        
        // limit lengths
        limitLength(field);
    }
    
    /**
     * Installs a new MaxLengthFilter(16) on the field's document, replacing any filter set before;
     * isValidPassword's upper bound of 16 matches this limit.
     */
    private void limitLength(JTextField field) {
        ((AbstractDocument) field.getDocument()).setDocumentFilter(new MaxLengthFilter(16));
    }
    
    /**
     * Sends one record to one URL on its own thread: start it, wait for isFinished, then read
     * isSuccess, getException or getError.
     */
    protected class SubmitWorker extends Thread implements Runnable {
        /**
         * These fields are volatile, so a thread other than the worker sees the values written in
         * run.
         */
        private volatile Error error;
        private volatile Exception exception = null;
        /** indicates if the task has finished execution */
        private volatile boolean finished = false;
        /** indicates if the task has successfully finished execution */
        private volatile boolean success = false;
        /** the record to send */
        private Record record;
        /** the url to send the record to */
        private String url;
        /** holds the connection used to submit the record */
        private volatile TaxSubmitter connection;
        
        /**
         * Creates the worker to send the record to the url received asynchronously.
         * 
         * @param url the url to send to
         * @param record the record to send
         */
        public SubmitWorker(String url, Record record) {
            super();
            this.url = url;
            this.record = record;
        }
        
        public void run() {
            try {
                // A malformed URL and any failure while submitting both end in the Exception
                // branch; an Error is stored separately.
                connection = new TaxSubmitter(new URL(url));
                connection.submit(record);
                success = true;
            } catch (Exception e) {
                exception = e;
            } catch (Error e) {
                error = e;
            } finally {
                // finished is written after success, exception or error, so a thread that reads it
                // as true also sees those values.
                finished = true;
            }
        }
        
        public boolean isSuccess() {
            return success;
        }
        
        public boolean isFinished() {
            return finished;
        }
        
        public Exception getException() {
            return exception;
        }

        public Error getError() {
            return error;
        }
        
        /**
         * connection is null until run has created it, so this is only meaningful once isSuccess
         * returns true.
         */
        public SubmitResponse getResult() {
            return connection.getResponse();
        }
        
        /**
         * Gets the status message from the connection object.
         * 
         * @return the current status message of the connection
         */
        public String getStatus() {
            // Before run has created the connection there is no server status, so a fixed message
            // saying the server is being contacted is returned.
            return connection == null ? "Comunicando com o servidor..." : connection.getStatusMessage();
        }
    }
    
    /**
     * There is one set of TOC components per action. A Swing component has a single parent, so
     * adding them to a newly built panel takes them out of any earlier panel.
     */
    private final JLabel tocNifLabel = new JLabel("NIF do TOC: ");
    private final JLabel tocPasswordLabel = new JLabel("Senha do TOC: ");
    private final JTextField tocNifField = new JTextField();
    private final JTextField tocPasswordField = new JPasswordField();
    public final JCheckBox deliveredByTocBox = new JCheckBox();
    /**
     * Despite its name, this maps each party authorisation box to that party's code.
     */
    private Map checkBoxesByKey;
    /**
     * Maps each party code to the label beside its authorisation box; the labels are only ever
     * shown or hidden.
     */
    private Map tocLabels;
    
    /**
     * setSelected fires no action event, so selecting the box here does not run toggleListener;
     * addTocSection sets the matching visibility instead.
     */
    private void addTocCheckBox(JPanel panel, boolean selected) {
        panel.add(new JLabel("Declaração Entregue por TOC  "));
        deliveredByTocBox.setToolTipText("Caso a Declaração seja entregue por um TOC, seleccionar esta caixa de confirmação");
        // The box is shared by every panel built, so the listeners of an earlier panel go first.
        ActionListener[] previous = deliveredByTocBox.getActionListeners();
        for (int i = 0; i < previous.length; i++)
            deliveredByTocBox.removeActionListener(previous[i]);
        deliveredByTocBox.addActionListener(toggleListener);
        deliveredByTocBox.setSelected(selected);
        deliveredByTocBox.addActionListener(checkBoxListener);
        panel.add(deliveredByTocBox);
    }
    
    /**
     * addTocSection always passes false here, so party boxes start unticked, whatever
     * showEditFields is.
     */
    private void addTocRow(JPanel panel, boolean showToc, JLabel label, JCheckBox checkBox) {
        panel.add(label);
        checkBox.setToolTipText("Caso a Declaração seja entregue por um TOC autorizado para o " + label.getText() +
                ", seleccionar esta caixa de confirmação");
        checkBox.addActionListener(checkBoxListener);
        checkBox.setSelected(showToc);
        panel.add(checkBox);
    }
    
    /**
     * Builds the per-party box and label maps from scratch on every call, so only the boxes and
     * labels of the latest panel are tracked.
     */
    public JPanel addTocSection(JPanel panel, Party toc, List parties, boolean showToc) {
        Iterator i = parties.iterator();
        this.checkBoxesByKey = new HashMap();
        this.tocLabels = new HashMap();
        while (i.hasNext()) {
            Party party = (Party) i.next();
            JCheckBox checkBox = new JCheckBox();
            this.checkBoxesByKey.put(checkBox, party.getCode());
            checkBox.setVisible(showToc);
            JLabel label = new JLabel("TOC Autorizado " + getRoleName(party));
            this.tocLabels.put(party.getCode(), label);
            label.setVisible(showToc);
            addTocRow(panel, false, label, checkBox);
        }
        
        panel.add(tocNifLabel);
        // A known TOC fixes the NIF: it is filled in and made neither editable nor focusable.
        // Without one, the user types it in.
        if (toc != null) {
            tocNifField.setText(toc.getNif());
        }
        panel.add(tocNifField);
        tocNifField.setToolTipText("Insira o NIF do Sujeito TOC que irá entregar a Declaração");
        tocNifField.setVisible(showToc);
        tocNifField.setEditable(toc == null);
        tocNifField.setFocusable(toc == null);
        tocNifLabel.setVisible(showToc);
        panel.add(tocPasswordLabel);
        panel.add(tocPasswordField);
        tocPasswordField.setToolTipText("Insira a senha do TOC, referente às Declarações Electrónicas");
        tocPasswordField.setVisible(showToc);
        // The TOC password can be typed only while the TOC section is shown.
        tocPasswordField.setEditable(showToc);
        tocPasswordLabel.setVisible(showToc);
        
        limitLength(tocPasswordField);
        
        return panel;
    }
    
    public void setTocNifEditable(boolean editable) {
        this.tocNifField.setEditable(editable);
    }
    
    /**
     * The focus request is queued with invokeLater, so it runs after the event now being handled
     * has finished.
     */
    public void focusNifField() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               TocSubmitAction.this.tocNifField.requestFocus();
            }
        });
    }
    
    public void focusPasswordField() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               TocSubmitAction.this.tocPasswordField.requestFocus();
            }
        });
    }
    
    /**
     * Precondition: parties is non-empty and its first party already has a password field, as
     * after buildPanel.
     */
    public void focusFirst(List parties) {
        Party party = (Party) parties.get(0);
        this.focusField(party);
    }
    
    public void focusField(final Party party) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The field is looked up when the queued task runs, so the party must have an
                // entry in passwordFields by then.
                JTextField field = (JTextField) TocSubmitAction.this.passwordFields.get(party.getCode());
                field.requestFocus();
            }
        });
    }
    
    /**
     * Created by reset and attached by addTocCheckBox; it shows or hides the TOC fields to follow
     * the box.
     */
    public ActionListener toggleListener;
    
    /**
     * Accepts lengths 8 to 16 inclusive: a 7-character password fails, a 16-character one passes,
     * and null fails.
     */
    public boolean isValidPassword(String password) {
        if (password == null) {
            return false;
        }
        return (password.length() >= 8 && password.length() <= 16);
    }
    
    public void hideTocFields() {
        setTocFieldsVisible(false);
    }
    
    public void showTocFields() {
        setTocFieldsVisible(true);
    }
    
    /**
     * The NIF and password fields become editable exactly when they are shown and locked when
     * hidden.
     */
    public void setTocFieldsVisible(boolean visible) {
        this.setTocNifEditable(visible);
        tocNifField.setVisible(visible);
        tocPasswordField.setEditable(visible);
        tocPasswordField.setVisible(visible);
        tocNifLabel.setVisible(visible);
        tocPasswordLabel.setVisible(visible);
        // Party boxes and labels are toggled only once a TOC section has been built.
        if (this.checkBoxesByKey != null && this.checkBoxesByKey.size() > 0) {
            Iterator iterator = this.checkBoxesByKey.keySet().iterator();
            while (iterator.hasNext()) {
                JCheckBox checkBox = (JCheckBox) iterator.next();
                checkBox.setVisible(visible);
            }
        }
        if (this.tocLabels != null && this.tocLabels.size() > 0) {
            Iterator iterator = this.tocLabels.values().iterator();
            while (iterator.hasNext()) {
                JLabel label = (JLabel) iterator.next();
                label.setVisible(visible);
            }
        }
    }
    
    public final JLabel statusLabel = new JLabel();
    /**
     * These three are set only by the second constructor; the first leaves them null.
     */
    public EntryStore declaration;
    public Submission submissionInfo;
    public Map tocs;
    
}
