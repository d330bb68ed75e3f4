/*
 * Swing form panel that shows and edits the tax identification number of a Quadro1 subject. The
 * constructor builds the LongCell first, then lays it out with its label in a bordered grid row
 * between two stretching spacers. It then copies the subject's value into the field through
 * afterAction. prepareAction writes the field back into the subject and afterAction reloads it, so
 * the two keep field and subject in step in opposite directions.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * Painel de identificação do sujeito passivo
 */
public class SubjectIdPanel extends FormPanel {

  public Quadro1 subject;
  public LongCell nifField;

  public SubjectIdPanel(TabbedFormPanel panel, Quadro1 subject, boolean b) {
    this(panel, subject, b, true);
  }

  public SubjectIdPanel(TabbedFormPanel panel, Quadro1 subject, boolean b, boolean insertTopPanel) {
    super(panel, " Identificação do Sujeito Passivo ", " 01 ");
    this.subject = subject;
    // Must run before the layout code, which reads nifField.label and nifField.component.
    initNifField(b);

    setLayout(new BorderLayout());

    // Passing false omits the title panel; the three-argument constructor passes true.
    if (insertTopPanel)
      add(createTitlePanel(), BorderLayout.NORTH);

    {
      JPanel p = new JPanel();
      p.setBorder(new LineBorder(Color.BLACK));
      p.setName("main");

      GridBagConstraints gbc = new GridBagConstraints();
      gbc.fill = GridBagConstraints.NONE;
      p.setLayout(new GridBagLayout());
      p.setName("main");

      /* ESPAÇO */
      setConstraintsFull(gbc, 0, 0, 1, 1, 1.0, 0.0,
          5, 5, 5, 5, GridBagConstraints.BOTH);
      // The spacers in columns 0 and 3 take horizontal weight 1.0 while the label and field take
      // 0.0, so extra width is split on both sides and the field stays centered.
      p.add(
          createLabel("", JLabel.CENTER, BorderFactory.createEmptyBorder()),
          gbc);
      nifField.label.setHorizontalAlignment(JTextField.LEFT);

      /* NUMERO IDEN. FISCAL     [ ]  */
      setConstraintsFull(gbc, 1, 0, 1, 1, 0.0, 0.0, 5,
          5, 5, 5, GridBagConstraints.BOTH);
      p.add(nifField.label, gbc);

      JPanel nifPanel = new JPanel();
      nifPanel.setBorder(BorderFactory.createEmptyBorder());
      setConstraintsFull(gbc, 2, 0, 1, 1, 0.0, 0.0, 5,
          5, 5, 5, GridBagConstraints.BOTH);
      p.add(nifPanel, gbc);

      {
        nifPanel.setLayout(new BorderLayout());
        nifPanel.setName("nif");
        nifPanel.add(nifField.component, BorderLayout.WEST);
        // The field is registered under "f1", the same name prepareAction uses when logging the
        // removal of the number.
        registerComponent("f1", nifField.component);
      }

      /* ESPAÇO */
      setConstraintsFull(gbc, 3, 0, 1, 1, 1.0, 0.0, 5,
          5, 5, 5, GridBagConstraints.BOTH);
      p.add(
          createLabel("", JLabel.CENTER, BorderFactory.createEmptyBorder()),
          gbc);

      // An empty panel in row 1 with vertical weight 1.0 takes the extra height, which keeps the
      // row above at the top.
      setConstraints(gbc, 0, 1, 1, 1, 1.0, 1.0);
      p.add(new JPanel(), gbc);

      add(p);
    }

    buildLayout();
    afterAction();
    registerFocusListener();
  }

  public void initNifField(boolean b) {
    nifField =
        new LongCell("Número de Identificação Fiscal", "1");

    nifField.setLongValue(9);
  }

  public void registerFocusListener() {
    nifField.addFocusListener(this);
  }

  @Override
  public final void prepareAction() {
    // Writes the field back to the subject; an empty field clears nifPresente after recording the old
    // value as a correction.
    if (!nifField.isEmpty()) {
      subject.setNif(nifField.getLongValue(), true);
    } else {
      // campo vazio: regista a remoção do NIF anterior
      if ((subject.nifPresente)) {
        // The removal is logged only when a number was present, with the old number as text and a
        // space as the new value.
        subject.logChange("f1", String.valueOf(subject.getNif()), " ");
      }
      subject.nifPresente = false;
    }
  }

  @Override
  public void refreshPanel() {
    onComponentActivated(null);
  }

  @Override
  public void onComponentActivated(JComponent comp) {
  }

  @Override
  public final void afterAction() {
    if (subject == null)
      return;

    // The field is filled only when nifPresente is set; otherwise it is cleared so an earlier
    // value does not linger.
    if ( subject.nifPresente ) {
        nifField.setLongValue(subject.getNif());
    } else {
        nifField.clear();
    }
  }

  @Override
  public final void saveState() {
  }

  public void buildLayout() {
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    super.actionPerformed(e);
  }

}
