/*
 * Shows and edits the declaration-type section of the form as a Swing panel bound to the
 * Quadro2Form model held in declaration. The constructor creates the fields, lays them out as a
 * grid of question labels and boxed checkbox/option pairs, and copies the model into the widgets
 * with afterAction. Only then does it register the panel as listener on every field. prepareAction
 * runs the other way: it writes each widget into the model, or logs and clears the model value
 * when the widget is empty. A separate listener on periodicityChange keeps periodicityValue in
 * step with the model and can reset that answer to 0.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Each field wraps a label and an input component. The model members each field maps to are fixed
 * in prepareAction and afterAction, so adding a field means changing initFields, addListeners, the
 * layout and both of those methods.
 */
public class DeclarationTypePanel extends FormPanel {
    /**
     * The model read by afterAction and written by prepareAction and by the periodicityChange
     * listener.
     */
    public Quadro2Form declaration;

    /**
     * Option groups hold one byte: 0 for the 'Não seleccionado' option, and 1 or 2 for the two
     * answers added in initFields.
     */
    public OptionGroup typeChoice;
    /**
     * Seven checkbox fields share the caption "Necessary dummy field". The layout shows only their
     * checkBox and never their label, yet prepareAction and afterAction still sync their string
     * values with the model.
     */
    public CheckBoxField subtype1A;
    public CheckBoxField subtype1B;
    public CheckBoxField subtype21;
    public CheckBoxField subtype22;
    public CheckBoxField subtype23;
    public CheckBoxField subtype2;
    public OptionGroup periodicityChange;
    public CheckBoxField periodicityDetail;
    public OptionGroup monthlyReplacement;
    public CheckBoxField noOperations;
    public CheckBoxField otherTypes;
    public CheckBoxField previousQuarterValue;
    public CheckBoxField subtype21B;

    // retains last selected periodicityChanged value
    private byte periodicityValue = 0;

    /**
     * Same as the four-argument constructor with the title bar shown; arg is passed on to
     * initFields unchanged.
     */
    public DeclarationTypePanel(TabbedFormPanel formPanel, Quadro2Form decl, boolean arg) {
        this(formPanel, decl, arg, true);
    }

    /**
     * declaration is assigned before anything else because afterAction, at the end, reads it to
     * fill the widgets. initFields must run before the layout code, since every later step uses a
     * field's label, checkBox or component.
     */
    public DeclarationTypePanel(TabbedFormPanel formPanel, Quadro2Form decl, boolean arg, boolean showTitle) {
        super(formPanel, " Tipo de Declaração ", " 02 ");

        declaration = decl;
        initFields(arg);

        setLayout(new BorderLayout());

        // With showTitle false the NORTH slot stays empty; mainPanel is added at the end without a
        // constraint, so BorderLayout puts it in CENTER.
        if (showTitle) {
            add(createTitlePanel(), BorderLayout.NORTH);
        }

        JPanel mainPanel = new JPanel();
        mainPanel.setBorder(new LineBorder(Color.BLACK));
        mainPanel.setName("main");

        // One GridBagConstraints instance is reused for every add. GridBagLayout copies the
        // constraints when a component is added, so changing c later affects only the components
        // added after the change.
        GridBagConstraints c = new GridBagConstraints();
        // Cells keep their preferred size unless an entry overrides it.
        c.fill = GridBagConstraints.NONE;

        mainPanel.setLayout(new GridBagLayout());
        mainPanel.setName("main");

        // mainPanel is a five-column grid. Columns 0 and 4 hold empty spacer labels. Column 1
        // holds the question label with weightx 1.0, so it takes the spare width. Columns 2 and 3
        // hold the boxed answers. Rows 0 to 5 are the six questions and row 6 is a filler.
        setConstraintsFull(c, 0, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(createLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), c);

        // Row 0 is the declaration type. Its two answers sit in separate columns: option 1 in
        // column 2 and option 2 in column 3.
        typeChoice.label.setHorizontalAlignment(SwingConstants.LEFT);
        typeChoice.label.setBorder(BorderFactory.createEmptyBorder());
        setConstraintsFull(c, 1, 0, 1, 1, 1.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(typeChoice.label, c);

        JPanel tp0 = new JPanel();
        setConstraintsFull(c, 2, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        // The option boxes stay left-aligned within their cell.
        c.anchor = GridBagConstraints.WEST;
        mainPanel.add(tp0, c);
        tp0.setLayout(new GridBagLayout());
        tp0.setName("DA");

        // Each answer box is an etched panel whose background is derived from its default one by
        // ColorUtils.scale with factor 0.9. Its BorderLayout puts a checkbox WEST and the caption
        // CENTER.
        JPanel tp0d2 = new JPanel();
        tp0d2.setBackground(ColorUtils.scale(tp0d2.getBackground(), 0.9));
        tp0d2.setBorder(BorderFactory.createEtchedBorder());
        setConstraintsFull(c, 0, 0, 1, 1, 1.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        tp0.add(tp0d2, c);
        tp0d2.setLayout(new BorderLayout());
        tp0d2.setName("DD1");

        // This box pairs typeChoice's own checkbox with its option 1 label.
        typeChoice.checkBox.setBorder(BorderFactory.createEmptyBorder());
        tp0d2.add(typeChoice.checkBox, BorderLayout.WEST);
        tp0d2.add(typeChoice.getOption("1").label, BorderLayout.CENTER);

        // Register keys follow the f-number scheme that prepareAction uses in its log calls, with
        // _1 or _2 picking the option. f1_1 is option 1 of typeChoice, which prepareAction logs as
        // f1.
        registerComponent("f1_1", typeChoice.getOption("1").label);

        JPanel tp1 = new JPanel();
        setConstraintsFull(c, 3, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        c.anchor = GridBagConstraints.WEST;
        mainPanel.add(tp1, c);
        tp1.setLayout(new GridBagLayout());
        tp1.setName("DA1");

        JPanel tp1d2 = new JPanel();
        tp1d2.setBackground(ColorUtils.scale(tp1d2.getBackground(), 0.9));
        tp1d2.setBorder(BorderFactory.createEtchedBorder());
        setConstraintsFull(c, 0, 0, 1, 1, 1.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        tp1.add(tp1d2, c);
        tp1d2.setLayout(new BorderLayout());
        tp1d2.setName("DD2");

        // The checkbox beside typeChoice's option 2 is subtype2's, not typeChoice's. The same
        // pairing of one field's checkbox with another field's caption recurs in every box below.
        subtype2.checkBox.setBorder(BorderFactory.createEmptyBorder());
        tp1d2.add(subtype2.checkBox, BorderLayout.WEST);
        tp1d2.add(typeChoice.getOption("2").label, BorderLayout.CENTER);

        registerComponent("f1_2", typeChoice.getOption("2").label);

        setConstraintsFull(c, 4, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(createLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), c);

        setConstraintsFull(c, 0, 1, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(createLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), c);

        // Row 1 is the periodicity question. Unlike row 0, both of its answer boxes share one
        // wrapper, tp2, in column 2, side by side at inner columns 0 and 1, and column 3 is left
        // as a spacer.
        periodicityChange.label.setHorizontalAlignment(SwingConstants.LEFT);
        periodicityChange.label.setBorder(BorderFactory.createEmptyBorder());
        setConstraintsFull(c, 1, 1, 1, 1, 1.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(periodicityChange.label, c);

        JPanel tp2 = new JPanel();
        setConstraintsFull(c, 2, 1, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        c.anchor = GridBagConstraints.WEST;
        mainPanel.add(tp2, c);
        tp2.setLayout(new GridBagLayout());
        tp2.setName("DB");

        JPanel tp2d3 = new JPanel();
        tp2d3.setBackground(ColorUtils.scale(tp2d3.getBackground(), 0.9));
        tp2d3.setBorder(BorderFactory.createEtchedBorder());
        // Inner boxes use fill NONE so each keeps its preferred size instead of stretching across
        // tp2.
        setConstraintsFull(c, 0, 0, 1, 1, 1.0, 0.0, 5, 5, 5, 5, GridBagConstraints.NONE);
        tp2.add(tp2d3, c);
        tp2d3.setLayout(new BorderLayout());
        tp2d3.setName("DD3");

        // Option 1 (Sim) is paired with subtype1A's checkbox, and option 2 (Não) with subtype1B's.
        subtype1A.checkBox.setBorder(BorderFactory.createEmptyBorder());
        tp2d3.add(subtype1A.checkBox, BorderLayout.WEST);
        tp2d3.add(periodicityChange.getOption("1").label, BorderLayout.CENTER);

        registerComponent("f3_1", periodicityChange.getOption("1").label);

        JPanel tp2d4 = new JPanel();
        tp2d4.setBackground(ColorUtils.scale(tp2d4.getBackground(), 0.9));
        tp2d4.setBorder(BorderFactory.createEtchedBorder());
        setConstraintsFull(c, 1, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.NONE);
        tp2.add(tp2d4, c);
        tp2d4.setLayout(new BorderLayout());
        tp2d4.setName("DD4");

        subtype1B.checkBox.setBorder(BorderFactory.createEmptyBorder());
        tp2d4.add(subtype1B.checkBox, BorderLayout.WEST);
        tp2d4.add(periodicityChange.getOption("2").label, BorderLayout.CENTER);

        registerComponent("f3_2", periodicityChange.getOption("2").label);

        setConstraintsFull(c, 3, 1, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(createLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), c);

        setConstraintsFull(c, 4, 1, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(createLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), c);

        setConstraintsFull(c, 0, 2, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(createLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), c);

        // Row 2 puts periodicityDetail's label in column 1 and leaves column 2 empty. Its
        // component, not an option label, goes in the column 3 box beside subtype21's checkbox.
        periodicityDetail.label.setHorizontalAlignment(SwingConstants.LEFT);
        setConstraintsFull(c, 1, 2, 1, 1, 1.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(periodicityDetail.label, c);

        setConstraintsFull(c, 2, 2, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(createLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), c);

        JPanel tp3 = new JPanel();
        tp3.setBackground(ColorUtils.scale(tp3.getBackground(), 0.9));
        tp3.setBorder(BorderFactory.createEtchedBorder());
        // Boxes placed directly in mainPanel use fill NONE and anchor WEST, so they keep their
        // preferred width at the left edge of their column.
        setConstraintsFull(c, 3, 2, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.NONE);
        c.anchor = GridBagConstraints.WEST;
        mainPanel.add(tp3, c);
        tp3.setLayout(new BorderLayout());
        tp3.setName("AE1");

        subtype21.checkBox.setBorder(BorderFactory.createEmptyBorder());
        tp3.add(subtype21.checkBox, BorderLayout.WEST);
        tp3.add(periodicityDetail.component, BorderLayout.CENTER);

        registerComponent("f4", periodicityDetail.component);

        setConstraintsFull(c, 4, 2, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(createLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), c);

        setConstraintsFull(c, 0, 3, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(createLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), c);

        // Row 3 stacks two labels inside tp4 in column 1. The monthlyReplacement caption ends
        // mid-sentence and continues in previousQuarterValue's caption on the line below.
        JPanel tp4 = new JPanel();
        setConstraintsFull(c, 1, 3, 1, 1, 1.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(tp4, c);
        tp4.setLayout(new GridBagLayout());
        tp4.setName("labelLayout");

        monthlyReplacement.label.setHorizontalAlignment(SwingConstants.LEFT);
        monthlyReplacement.label.setBorder(BorderFactory.createEmptyBorder());
        setConstraintsFull(c, 0, 0, 1, 1, 1.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        tp4.add(monthlyReplacement.label, c);

        previousQuarterValue.label.setHorizontalAlignment(SwingConstants.LEFT);
        previousQuarterValue.label.setBorder(BorderFactory.createEmptyBorder());
        setConstraintsFull(c, 0, 1, 1, 1, 1.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        tp4.add(previousQuarterValue.label, c);

        setConstraintsFull(c, 2, 3, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(createLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), c);

        // Both monthlyReplacement answers share tp5 in column 3: option 1 beside
        // previousQuarterValue's checkbox, and option 2 beside subtype21B's.
        JPanel tp5 = new JPanel();
        setConstraintsFull(c, 3, 3, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        c.anchor = GridBagConstraints.WEST;
        mainPanel.add(tp5, c);
        tp5.setLayout(new GridBagLayout());
        tp5.setName("JA1");

        JPanel tp5d1J = new JPanel();
        tp5d1J.setBackground(ColorUtils.scale(tp5d1J.getBackground(), 0.9));
        tp5d1J.setBorder(BorderFactory.createEtchedBorder());
        setConstraintsFull(c, 0, 0, 1, 1, 1.0, 0.0, 5, 5, 5, 5, GridBagConstraints.NONE);
        tp5.add(tp5d1J, c);
        tp5d1J.setLayout(new BorderLayout());
        tp5d1J.setName("JJ1");

        previousQuarterValue.checkBox.setBorder(BorderFactory.createEmptyBorder());
        tp5d1J.add(previousQuarterValue.checkBox, BorderLayout.WEST);
        tp5d1J.add(monthlyReplacement.getOption("1").label, BorderLayout.CENTER);

        registerComponent("f5_1", monthlyReplacement.getOption("1").label);

        JPanel tp5d2J = new JPanel();
        tp5d2J.setBackground(ColorUtils.scale(tp5d2J.getBackground(), 0.9));
        tp5d2J.setBorder(BorderFactory.createEtchedBorder());
        setConstraintsFull(c, 1, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.NONE);
        tp5.add(tp5d2J, c);
        tp5d2J.setLayout(new BorderLayout());
        tp5d2J.setName("JJ2");

        subtype21B.checkBox.setBorder(BorderFactory.createEmptyBorder());
        tp5d2J.add(subtype21B.checkBox, BorderLayout.WEST);
        tp5d2J.add(monthlyReplacement.getOption("2").label, BorderLayout.CENTER);

        registerComponent("f5_2", monthlyReplacement.getOption("2").label);

        setConstraintsFull(c, 4, 3, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(createLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), c);

        setConstraintsFull(c, 0, 4, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(createLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), c);

        // Rows 4 and 5 repeat the row 2 pattern. The label is in column 1, column 2 is empty, and
        // the field's component is boxed in column 3 beside another field's checkbox: subtype22
        // here, subtype23 for otherTypes.
        noOperations.label.setHorizontalAlignment(SwingConstants.LEFT);
        setConstraintsFull(c, 1, 4, 1, 1, 1.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(noOperations.label, c);

        setConstraintsFull(c, 2, 4, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(createLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), c);

        JPanel tp6 = new JPanel();
        tp6.setBackground(ColorUtils.scale(tp6.getBackground(), 0.9));
        tp6.setBorder(BorderFactory.createEtchedBorder());
        setConstraintsFull(c, 3, 4, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.NONE);
        c.anchor = GridBagConstraints.WEST;
        mainPanel.add(tp6, c);
        tp6.setLayout(new BorderLayout());
        tp6.setName("AE3");

        subtype22.checkBox.setBorder(BorderFactory.createEmptyBorder());
        tp6.add(subtype22.checkBox, BorderLayout.WEST);
        tp6.add(noOperations.component, BorderLayout.CENTER);

        registerComponent("f6", noOperations.component);

        setConstraintsFull(c, 4, 4, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(createLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), c);

        setConstraintsFull(c, 0, 5, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(createLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), c);

        otherTypes.label.setHorizontalAlignment(SwingConstants.LEFT);
        setConstraintsFull(c, 1, 5, 1, 1, 1.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(otherTypes.label, c);

        setConstraintsFull(c, 2, 5, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(createLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), c);

        JPanel tp7 = new JPanel();
        tp7.setBackground(ColorUtils.scale(tp7.getBackground(), 0.9));
        tp7.setBorder(BorderFactory.createEtchedBorder());
        setConstraintsFull(c, 3, 5, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.NONE);
        c.anchor = GridBagConstraints.WEST;
        mainPanel.add(tp7, c);
        tp7.setLayout(new BorderLayout());
        tp7.setName("AE4");

        subtype23.checkBox.setBorder(BorderFactory.createEmptyBorder());
        tp7.add(subtype23.checkBox, BorderLayout.WEST);
        tp7.add(otherTypes.component, BorderLayout.CENTER);

        registerComponent("f7", otherTypes.component);

        setConstraintsFull(c, 4, 5, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.BOTH);
        mainPanel.add(createLabel("", SwingConstants.CENTER, BorderFactory.createEmptyBorder()), c);

        // Every other mainPanel cell has weighty 0.0, so this filler receives all spare height and
        // the question rows stay packed at the top.
        setConstraints(c, 1, 6, 1, 1, 1.0, 1.0);
        mainPanel.add(new JPanel(), c);

        add(mainPanel);

        // afterInit does nothing here. afterAction fills the widgets from the model before
        // addListeners runs, so that initial fill happens while the panel is not yet registered on
        // any field.
        afterInit();
        afterAction();
        addListeners();
    }

    /**
     * Builds every field. periodicityChange's anonymous listener is attached here, before
     * addListeners later adds the panel itself to the same group.
     */
    public void initFields(boolean arg) {
        // Each option group lists option 0 first as the unselected state. Only options 1 and 2 get
        // boxes in the layout, so option 0 has no visible label.
        typeChoice = new OptionGroup("Tipo de Declaração", "1");
        typeChoice.addOption("0", "Não seleccionado", (byte) 0);
        typeChoice.addOption("1", "Primeira", (byte) 1);
        typeChoice.addOption("2", "Substituição", (byte) 2);
        subtype1A = new CheckBoxField("Necessary dummy field", "1A");
        subtype1B = new CheckBoxField("Necessary dummy field", "1B");
        subtype21 = new CheckBoxField("Necessary dummy field", "2.1");
        subtype22 = new CheckBoxField("Necessary dummy field", "2.2");
        subtype23 = new CheckBoxField("Necessary dummy field", "2.3");
        subtype2 = new CheckBoxField("Necessary dummy field", "2");
        periodicityChange = new OptionGroup("Houve alteração de periodicidade de envio de trimestral para mensal?",
                            "3");
        periodicityChange.addOption("0", "Não seleccionado", (byte) 0);
        periodicityChange.addOption("1", "Sim", (byte) 1);
        periodicityChange.addOption("2", "Não", (byte) 2);

        // This listener toggles periodicityChanged. If periodicityChanged is set and differs from the
        // remembered value, the new value is remembered and kept. Otherwise periodicityChanged, the
        // remembered value and the widget all go back to 0. For example, with 1 remembered and
        // periodicityChanged at 1, a repeat event clears the answer.
        periodicityChange.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // The test uses the model's value, which prepareAction writes from the widget, not
                // the widget itself. A click therefore compares against whatever the model held
                // when the event fired.
                if (declaration.hasPeriodicityChanged) {
                    if (declaration.getPeriodicityChanged() != DeclarationTypePanel.getPeriodicityValue(DeclarationTypePanel.this)) {
                        DeclarationTypePanel.setPeriodicityValue(DeclarationTypePanel.this, declaration.getPeriodicityChanged());

                        return;
                    }
                }

                // Reached when periodicityChanged is absent or unchanged. setPeriodicityChanged receives
                // true, as prepareAction does when it writes.
                DeclarationTypePanel.setPeriodicityValue(DeclarationTypePanel.this, (byte) 0);
                declaration.setPeriodicityChanged((byte) 0, true);
                // The widget is set last, to byte 0, which initFields registered as the 'Não
                // seleccionado' option.
                periodicityChange.setByteValue((byte) 0);
            }
        });

        periodicityDetail = new CheckBoxField("Alteração da periodicidade de envio de trimestral para mensal", "4");
        monthlyReplacement = new OptionGroup("Assinale com X se o valor mensal substitui ou não totalmente o", "5");
        monthlyReplacement.addOption("0", "Não seleccionado", (byte) 0);
        monthlyReplacement.addOption("1", "Sim", (byte) 1);
        monthlyReplacement.addOption("2", "Não", (byte) 2);
        noOperations = new CheckBoxField("Inexistência de Operações no respectivo período", "6");
        otherTypes = new CheckBoxField("Outros", "7");
        previousQuarterValue = new CheckBoxField("anterior valor trimestral declarado", "2.1A");
        subtype21B = new CheckBoxField("Necessary dummy field", "2.1B");
    }

    /**
     * Registers the panel on all fourteen fields; the constructor calls it last.
     */
    public void addListeners() {
        typeChoice.addListener(this);
        subtype1A.addListener(this);
        subtype1B.addListener(this);
        subtype21.addListener(this);
        subtype22.addListener(this);
        subtype23.addListener(this);
        subtype2.addListener(this);
        periodicityChange.addListener(this);
        periodicityDetail.addListener(this);
        monthlyReplacement.addListener(this);
        noOperations.addListener(this);
        otherTypes.addListener(this);
        previousQuarterValue.addListener(this);
        subtype21B.addListener(this);
    }

    /**
     * Copies each widget into the model, field by field. A non-empty widget is written through its
     * setter with true. An empty one clears the model, but first, if the model held a value, logs
     * the field key, the old value and " ". For example, typeChoice empty while the model holds
     * type 2 gives log("f1", "2", " ") and hasDeclarationType false. Byte fields are cleared
     * through their has-flag, string fields by setting them to null.
     */
    @Override
    public void prepareAction() {
        if (!typeChoice.isEmpty()) {
            declaration.setDeclarationType(typeChoice.getByteValue(), true);
        } else {
            if (declaration.hasDeclarationType) {
                declaration.log("f1", String.valueOf(declaration.getDeclarationType()), " ");
            }

            declaration.hasDeclarationType = false;
        }

        if (!subtype1A.isEmpty()) {
            declaration.setLabel1A(subtype1A.getStringValue(), true);
        } else {
            if (declaration.label1A != null) {
                declaration.log("f1A", declaration.getLabel1A(), " ");
            }

            declaration.label1A = null;
        }

        if (!subtype1B.isEmpty()) {
            declaration.setLabel1B(subtype1B.getStringValue(), true);
        } else {
            if (declaration.label1B != null) {
                declaration.log("f1B", declaration.getLabel1B(), " ");
            }

            declaration.label1B = null;
        }

        if (!subtype21.isEmpty()) {
            declaration.setLabel2_1(subtype21.getStringValue(), true);
        } else {
            if (declaration.label2_1 != null) {
                declaration.log("f2_1", declaration.getLabel2_1(), " ");
            }

            declaration.label2_1 = null;
        }

        if (!subtype22.isEmpty()) {
            declaration.setLabel2_2(subtype22.getStringValue(), true);
        } else {
            if (declaration.label2_2 != null) {
                declaration.log("f2_2", declaration.getLabel2_2(), " ");
            }

            declaration.label2_2 = null;
        }

        if (!subtype23.isEmpty()) {
            declaration.setLabel2_3(subtype23.getStringValue(), true);
        } else {
            if (declaration.label2_3 != null) {
                declaration.log("f2_3", declaration.getLabel2_3(), " ");
            }

            declaration.label2_3 = null;
        }

        // subtype2 is stored in the model's label1 and logged under f2. The other subtypes use a
        // model label that matches their own suffix.
        if (!subtype2.isEmpty()) {
            declaration.setLabel1(subtype2.getStringValue(), true);
        } else {
            if (declaration.label1 != null) {
                declaration.log("f2", declaration.getLabel1(), " ");
            }

            declaration.label1 = null;
        }

        // isEmpty is true for an OptionGroup with no option chosen; a checkbox field is never
        // empty.
        if (!periodicityChange.isEmpty()) {
            declaration.setPeriodicityChanged(periodicityChange.getByteValue(), true);
        } else {
            if (declaration.hasPeriodicityChanged) {
                declaration.log("f3", String.valueOf(declaration.getPeriodicityChanged()), " ");
            }

            declaration.hasPeriodicityChanged = false;
        }

        // periodicityDetail, noOperations and otherTypes are checkbox fields but are stored as
        // bytes behind has-flags, while the subtype checkboxes are stored as strings.
        if (!periodicityDetail.isEmpty()) {
            declaration.setQuarterlyToMonthly(periodicityDetail.getByteValue(), true);
        } else {
            if (declaration.hasQuarterlyToMonthly) {
                declaration.log("f4", String.valueOf(declaration.getQuarterlyToMonthly()), " ");
            }

            declaration.hasQuarterlyToMonthly = false;
        }

        if (!monthlyReplacement.isEmpty()) {
            declaration.setReplacesQuarterlyValue(monthlyReplacement.getByteValue(), true);
        } else {
            if (declaration.hasReplacesQuarterlyValue) {
                declaration.log("f5", String.valueOf(declaration.getReplacesQuarterlyValue()), " ");
            }

            declaration.hasReplacesQuarterlyValue = false;
        }

        if (!noOperations.isEmpty()) {
            declaration.setNoOperations(noOperations.getByteValue(), true);
        } else {
            if (declaration.hasNoOperations) {
                declaration.log("f6", String.valueOf(declaration.getNoOperations()), " ");
            }

            declaration.hasNoOperations = false;
        }

        if (!otherTypes.isEmpty()) {
            declaration.setOtherTypes(otherTypes.getByteValue(), true);
        } else {
            if (declaration.hasOtherTypes) {
                declaration.log("f7", String.valueOf(declaration.getOtherTypes()), " ");
            }

            declaration.hasOtherTypes = false;
        }

        // previousQuarterValue's label sits under the monthlyReplacement question, but its value
        // is stored as the string label2_1A.
        if (!previousQuarterValue.isEmpty()) {
            declaration.setLabel2_1A(previousQuarterValue.getStringValue(), true);
        } else {
            if (declaration.label2_1A != null) {
                declaration.log("f2_1A", declaration.getLabel2_1A(), " ");
            }

            declaration.label2_1A = null;
        }

        if (!subtype21B.isEmpty()) {
            declaration.setLabel2_1B(subtype21B.getStringValue(), true);
        } else {
            if (declaration.label2_1B != null) {
                declaration.log("f2_1B", declaration.getLabel2_1B(), " ");
            }

            declaration.label2_1B = null;
        }

    }

    /**
     * Forwards to onComponentActivated, which is empty here, so refreshing leaves the widgets
     * unchanged.
     */
    @Override
    public void refreshPanel() {
        onComponentActivated(null);
    }

    @Override
    public void onComponentActivated(JComponent jComponent) {
    }

    /**
     * The inverse of prepareAction, with the same field pairings (for example, subtype2 is filled
     * from label1). Each widget is set from the model when the model has a value, meaning the
     * has-flag is true or the label is non-null, and is cleared otherwise. Nothing is logged.
     */
    @Override
    public void afterAction() {
        // A null model leaves every widget as initFields built it, including during the single
        // call made by the constructor.
        if (declaration == null) return;

        if (declaration.hasDeclarationType) {
            typeChoice.setByteValue(declaration.getDeclarationType());
        } else {
            typeChoice.clear();
        }

        if (declaration.label1A != null) {
            subtype1A.setStringValue(declaration.getLabel1A());
        } else {
            subtype1A.clear();
        }

        if (declaration.label1B != null) {
            subtype1B.setStringValue(declaration.getLabel1B());
        } else {
            subtype1B.clear();
        }

        if (declaration.label2_1 != null) {
            subtype21.setStringValue(declaration.getLabel2_1());
        } else {
            subtype21.clear();
        }

        if (declaration.label2_2 != null) {
            subtype22.setStringValue(declaration.getLabel2_2());
        } else {
            subtype22.clear();
        }

        if (declaration.label2_3 != null) {
            subtype23.setStringValue(declaration.getLabel2_3());
        } else {
            subtype23.clear();
        }

        if (declaration.label1 != null) {
            subtype2.setStringValue(declaration.getLabel1());
        } else {
            subtype2.clear();
        }

        if (declaration.hasPeriodicityChanged) {
            periodicityChange.setByteValue(declaration.getPeriodicityChanged());
        } else {
            periodicityChange.clear();
        }

        if (declaration.hasQuarterlyToMonthly) {
            periodicityDetail.setByteValue(declaration.getQuarterlyToMonthly());
        } else {
            periodicityDetail.clear();
        }

        if (declaration.hasReplacesQuarterlyValue) {
            monthlyReplacement.setByteValue(declaration.getReplacesQuarterlyValue());
        } else {
            monthlyReplacement.clear();
        }

        if (declaration.hasNoOperations) {
            noOperations.setByteValue(declaration.getNoOperations());
        } else {
            noOperations.clear();
        }

        if (declaration.hasOtherTypes) {
            otherTypes.setByteValue(declaration.getOtherTypes());
        } else {
            otherTypes.clear();
        }

        if (declaration.label2_1A != null) {
            previousQuarterValue.setStringValue(declaration.getLabel2_1A());
        } else {
            previousQuarterValue.clear();
        }

        if (declaration.label2_1B != null) {
            subtype21B.setStringValue(declaration.getLabel2_1B());
        } else {
            subtype21B.clear();
        }

    }

    /**
     * saveState and afterInit have no work in this panel.
     */
    @Override
    public void saveState() {
    }

    public void afterInit() {
    }

    /**
     * All handling is inherited from FormPanel.
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        super.actionPerformed(actionEvent);
    }

    /**
     * Static accessors take the panel explicitly. The anonymous listener in initFields uses them
     * to read and write the private periodicityValue, and the setter returns the value it stored.
     */
    public static byte getPeriodicityValue(DeclarationTypePanel panel) {
        return panel.periodicityValue;
    }

    public static byte setPeriodicityValue(DeclarationTypePanel panel, byte value) {
        panel.periodicityValue = value;
        return value;
    }
}
