package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Quadro 06: the NIF of the Técnico Oficial de Contas, written back when the field loses focus,
 * as in SubjectIdPanel.
 */
public class TocIdPanel extends FormPanel {

	public Quadro6 toc;
	public LongCell nifField;

	public TocIdPanel(TabbedFormPanel panel, Quadro6 toc, boolean b) {
		super(panel, " Identificação do Técnico Oficial de Contas ", " 06 ");
		this.toc = toc;
		nifField = new LongCell("Número de Identificação Fiscal do TOC", "1");

		setLayout(new BorderLayout());
		add(createTitlePanel(), BorderLayout.NORTH);
		JPanel main = new JPanel(new GridBagLayout());
		main.setBorder(new LineBorder(Color.BLACK));
		GridBagConstraints c = new GridBagConstraints();
		setConstraintsFull(c, 0, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.NONE);
		main.add(nifField.label, c);
		setConstraintsFull(c, 1, 0, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.NONE);
		main.add(nifField.component, c);
		registerComponent("f1", nifField.component);
		// The filler takes the spare room, keeping the field at the top left.
		setConstraints(c, 2, 1, 1, 1, 1.0, 1.0);
		main.add(new JPanel(), c);
		add(main, BorderLayout.CENTER);

		afterAction();
		nifField.addFocusListener(this);
	}

	@Override
	public void prepareAction() {
		if (!nifField.isEmpty()) {
			toc.setNifToc(nifField.getLongValue(), true);
		} else {
			// campo vazio: regista a remoção do NIF anterior
			if (toc.nifTocPresente) {
				toc.logChange("f1", String.valueOf(toc.getNifToc()), " ");
			}
			toc.nifTocPresente = false;
		}
	}

	@Override
	public void refreshPanel() {
	}

	@Override
	public void saveState() {
	}

	@Override
	public void afterAction() {
		if (toc.nifTocPresente)
			nifField.setLongValue(toc.getNifToc());
		else
			nifField.clear();
	}
}
