package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Quadro 03: the year, the month (field 2) or the quarter (field 3) of the declaration, and the
 * start and middle months of a quarter (fields 4 and 5). The period type (field 6) and the period
 * last chosen (field 7, the period field) are kept for the subclass, which keeps the fields
 * consistent in refresh().
 */
public abstract class PeriodPanel extends FormPanel {

	public Quadro3 record;
	public ComboField yearCombo;
	public ComboField typeCombo;
	public ComboField monthField;
	public ComboField quarterField;
	public ComboField startMonthField;
	public ComboField middleMonthField;
	public ComboField periodField;

	public PeriodPanel(TabbedFormPanel panel, Quadro3 record, boolean isMain) {
		super(panel, " Período a que respeita a declaração ", " 03 ");
		this.record = record;

		typeCombo = new ComboField("Periodicidade", "6");
		typeCombo.addOption((short) 1, "Mensal");
		typeCombo.addOption((short) 2, "Trimestral");
		monthField = periods("Campo 2 - Mês", "2", true, false);
		quarterField = periods("Campo 3 - Trimestre", "3", false, true);
		startMonthField = periods("Campo 4 - Mês inicial", "4", true, false);
		middleMonthField = periods("Campo 5 - Mês intermédio", "5", true, false);
		periodField = periods("Período", "7", true, true);
		populateYears(true);

		setLayout(new BorderLayout());
		add(createTitlePanel(), BorderLayout.NORTH);
		JPanel main = new JPanel(new GridBagLayout());
		main.setBorder(new LineBorder(Color.BLACK));
		GridBagConstraints c = new GridBagConstraints();
		ComboField[] fields = { yearCombo, typeCombo, monthField, quarterField, startMonthField, middleMonthField };
		String[] keys = { "f1", "f6", "f2", "f3", "f4", "f5" };
		for (int i = 0; i < fields.length; i++) {
			setConstraintsFull(c, 2 * (i % 2), i / 2, 1, 1, 0.0, 0.0, 5, 5, 5, 5, GridBagConstraints.NONE);
			c.anchor = GridBagConstraints.WEST;
			main.add(fields[i].label, c);
			setConstraintsFull(c, 2 * (i % 2) + 1, i / 2, 1, 1, 0.0, 0.0, 5, 25, 5, 5, GridBagConstraints.NONE);
			main.add(fields[i].component, c);
			registerComponent(keys[i], fields[i].component);
		}
		// The filler takes the spare room, keeping the fields at the top left.
		setConstraints(c, 4, 3, 1, 1, 1.0, 1.0);
		main.add(new JPanel(), c);
		add(main, BorderLayout.CENTER);

		afterAction();
		for (int i = 0; i < fields.length; i++)
			fields[i].addListener(this);
	}

	/**
	 * A list of months ("01".."12") and/or quarters ("03T".."12T"), led by a blank choice that
	 * empties the field.
	 */
	private static ComboField periods(String label, String id, boolean months, boolean quarters) {
		ComboField field = new TextComboField(label, id);
		field.addOption((short) 0, "");
		for (int m = 1; m <= 12; m++) {
			String month = (m < 10 ? "0" : "") + m;
			if (months)
				field.addOption((short) m, month);
			if (quarters && m % 3 == 0)
				field.addOption((short) (100 + m), month + "T");
		}
		return field;
	}

	/**
	 * Fills the year list with the current year; subclasses offer more.
	 */
	public void populateYears(boolean initial) {
		yearCombo = new ComboField("Campo 1 - Ano", "1");
		yearCombo.addOption((short) YearDate.currentYear(), null);
	}

	/**
	 * The start and middle months belong to a quarter, so a monthly declaration leaves them
	 * closed.
	 */
	public void refreshFields() {
		boolean monthly = typeCombo.getValue() == 1;
		startMonthField.component.setEnabled(!monthly);
		middleMonthField.component.setEnabled(!monthly);
	}

	/**
	 * Writes every field to the record, recording each change.
	 */
	public void refreshValues() {
		if (!yearCombo.isEmpty()) {
			record.setF1Value(yearCombo.getValue(), true);
		} else {
			if (record.f1Set)
				record.traceField("f1", String.valueOf(record.getF1Value()), " ");
			record.f1Set = false;
		}
		record.f2Text = write("f2", record.f2Text, monthField);
		record.f3Text = write("f3", record.f3Text, quarterField);
		record.f4Text = write("f4", record.f4Text, startMonthField);
		record.f5Text = write("f5", record.f5Text, middleMonthField);
		if (!typeCombo.isEmpty()) {
			record.setF6Value((byte) typeCombo.getValue(), true);
		} else {
			if (record.f6Set)
				record.traceField("f6", String.valueOf(record.getF6Value()), " ");
			record.f6Set = false;
		}
		record.f7Text = write("f7", record.f7Text, periodField);
	}

	/**
	 * The field's text, or null when it is blank, after tracing the change from the old value.
	 */
	private String write(String key, String old, ComboField field) {
		String text = field.getText() == null || field.getText().length() == 0 ? null : field.getText();
		record.traceField(key, old != null ? old : " ", text != null ? text : " ");
		return text;
	}

	public void refresh() {
		refreshFields();
	}

	/**
	 * Shows the record again once refresh has changed it.
	 */
	public void applyChanges() {
		afterAction();
	}

	@Override
	public void prepareAction() {
		refreshValues();
	}

	@Override
	public void refreshPanel() {
		refresh();
	}

	@Override
	public void saveState() {
	}

	@Override
	public void afterAction() {
		if (record.f1Set)
			yearCombo.setValue(record.getF1Value());
		else
			yearCombo.clear();
		monthField.setText(record.f2Text);
		quarterField.setText(record.f3Text);
		startMonthField.setText(record.f4Text);
		middleMonthField.setText(record.f5Text);
		if (record.f6Set)
			typeCombo.setValue(record.getF6Value());
		else
			typeCombo.clear();
		periodField.setText(record.f7Text);
		refreshFields();
	}
}
