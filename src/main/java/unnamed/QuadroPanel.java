package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.AbstractTableModel;

/**
 * Quadros 04 and 05: the total amounts (field 11 typed in, the others worked out from the lines)
 * and the table of lines, where the user adds, deletes and edits lines.
 */
public abstract class QuadroPanel extends FormPanel {

	/**
	 * Column keys of the lines table, as the error links name them.
	 */
	private static final String[] COLUMN_KEYS = { "2", "3", "4", "5" };

	public Quadro45Form model;
	public MoneyCellField amount10Field;
	public MoneyCellField amount11Field;
	public MoneyCellField amount17Field;
	public MoneyCellField amount18Field;
	public MoneyCellField amount19Field;
	public LinesModel lines = new LinesModel();
	public TableFieldEditor linesField;

	public QuadroPanel(TabbedFormPanel panel, Quadro45Form model, boolean editable) {
		super(panel, " Valores totais e transmissões intracomunitárias ", " 04/05 ");
		this.model = model;

		amount10Field = amountField("Campo 10 - Total das linhas com o código 1", "f10");
		amount11Field = amountField("Campo 11 - Total de vendas", "f11");
		amount17Field = amountField("Campo 17 - Total das linhas com o código 4", "f17");
		amount18Field = amountField("Campo 18 - Total das linhas com o código 5", "f18");
		amount19Field = amountField("Campo 19 - Total (10 + 11 + 18)", "f19");
		amount11Field.addListener(this);

		TextColumn country = new TextColumn("País", "2");
		country.setColumns(2);
		FormField[] columns = { country, new TextColumn("Número de identificação IVA", "3"),
				new MoneyCellField("Valor", "4"), new LongCell("Código", "5") };
		linesField = new TableFieldEditor(lines, columns, new int[] { 60, 220, 160, 80 });
		registerComponent("f1", linesField);

		setLayout(new BorderLayout());
		add(createTitlePanel(), BorderLayout.NORTH);

		JPanel amounts = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		MoneyCellField[] fields = { amount10Field, amount11Field, amount17Field, amount18Field, amount19Field };
		for (int i = 0; i < fields.length; i++) {
			setConstraintsFull(c, 0, i, 1, 1, 1.0, 0.0, 5, 5, 2, 2, GridBagConstraints.HORIZONTAL);
			amounts.add(fields[i].label, c);
			setConstraintsFull(c, 1, i, 1, 1, 0.0, 0.0, 5, 5, 2, 2, GridBagConstraints.NONE);
			amounts.add(fields[i].component, c);
		}

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(button("Adicionar linha", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addLine();
			}
		}));
		buttons.add(button("Remover linha", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteLine(linesField.getTable().getSelectedRow());
			}
		}));
		JPanel table = new JPanel(new BorderLayout());
		table.add(linesField, BorderLayout.CENTER);
		table.add(buttons, BorderLayout.SOUTH);

		// The quadro 04 and quadro 05 parts are the first two children of the first child of the
		// main panel, where QuadroSummaryPanel gives them their titled borders.
		JPanel parts = new JPanel(new BorderLayout());
		parts.add(new FieldContainer(amounts), BorderLayout.NORTH);
		parts.add(new FieldContainer(table), BorderLayout.CENTER);
		JPanel main = new JPanel(new BorderLayout());
		main.setBorder(new LineBorder(Color.BLACK));
		main.add(parts, BorderLayout.CENTER);
		add(main, BorderLayout.CENTER);

		afterAction();
	}

	private MoneyCellField amountField(String text, String id) {
		MoneyCellField field = new MoneyCellField(text, id.substring(1));
		// The amounts worked out from the lines are shown but not typed in.
		field.setEditableState(id.equals("f11"));
		registerComponent(id, field.component);
		return field;
	}

	private static JButton button(String text, ActionListener action) {
		JButton button = new JButton(text);
		// Taking the focus would end the edit that addLine starts.
		button.setFocusable(false);
		button.addActionListener(action);
		return button;
	}

	/**
	 * Appends an empty line and starts editing its country.
	 */
	public void addLine() {
		JTable table = linesField.getTable();
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		int row = model.lines.size();
		model.lines.add(new DeclarationRecord4.RecordLine());
		lines.fireTableRowsInserted(row, row);
		activateDefault();
		table.changeSelection(row, 0, false, false);
		if (table.editCellAt(row, 0))
			table.getEditorComponent().requestFocus();
	}

	public void deleteLine(int row) {
		if (row < 0)
			return;
		JTable table = linesField.getTable();
		if (table.isEditing())
			table.getCellEditor().cancelCellEditing();
		model.lines.remove(row);
		lines.fireTableRowsDeleted(row, row);
		activateDefault();
	}

	/**
	 * Writes field 11, the one amount typed in, to the model; subclasses work out the others from
	 * the lines.
	 */
	public void recalculateTotals() {
		if (!amount11Field.isEmpty()) {
			model.setAmount11(amount11Field.getLongValue(), true);
		} else {
			if (model.hasAmount11) {
				model.log("f11", String.valueOf(model.getAmount11()), " ");
			}
			model.hasAmount11 = false;
		}
	}

	/**
	 * Repaints the lines from the model, keeping the selection.
	 */
	public void refreshView() {
		if (lines.getRowCount() > 0)
			lines.fireTableRowsUpdated(0, lines.getRowCount() - 1);
	}

	@Override
	public void prepareAction() {
		recalculateTotals();
	}

	@Override
	public void refreshPanel() {
	}

	@Override
	public void saveState() {
	}

	@Override
	public void afterAction() {
		setAmount(amount10Field, model.hasAmount10 ? Long.valueOf(model.getAmount10()) : null);
		setAmount(amount11Field, model.hasAmount11 ? Long.valueOf(model.getAmount11()) : null);
		setAmount(amount17Field, model.hasAmount17 ? Long.valueOf(model.getAmount17()) : null);
		setAmount(amount18Field, model.hasAmount18 ? Long.valueOf(model.getAmount18()) : null);
		setAmount(amount19Field, model.hasAmount19 ? Long.valueOf(model.getAmount19()) : null);
		refreshView();
	}

	private static void setAmount(MoneyCellField field, Long value) {
		if (value != null)
			field.setLongValue(value.longValue());
		else
			field.clear();
	}

	/**
	 * The quadro 05 lines, one row per DeclarationRecord4.RecordLine of the model; columns
	 * country, VAT number, amount and operation type (fields 2 to 5 of the line).
	 */
	public class LinesModel extends AbstractTableModel implements ColumnIndexModel {

		public int getRowCount() {
			return model.lines.size();
		}

		public int getColumnCount() {
			return COLUMN_KEYS.length;
		}

		public int indexOf(String columnKey) {
			for (int i = 0; i < COLUMN_KEYS.length; i++)
				if (COLUMN_KEYS[i].equals(columnKey))
					return i;
			return -1;
		}

		public boolean isCellEditable(int row, int column) {
			return true;
		}

		public Object getValueAt(int row, int column) {
			DeclarationRecord4.RecordLine line = line(row);
			switch (column) {
			case 0:
				return line.field2;
			case 1:
				return line.field3;
			case 2:
				return line.hasField4 ? Long.valueOf(line.getField4()) : null;
			default:
				return line.hasField5 ? Long.valueOf(line.getField5()) : null;
			}
		}

		/**
		 * Writes the cell to the line as a correction (an emptied cell records the old value
		 * against a blank), then activates the panel so the totals follow.
		 */
		public void setValueAt(Object value, int row, int column) {
			DeclarationRecord4.RecordLine line = line(row);
			switch (column) {
			case 0:
				if (value != null)
					line.setField2((String) value, true);
				else if (line.field2 != null) {
					line.recordCorrection("f2", line.field2, " ");
					line.field2 = null;
				}
				break;
			case 1:
				if (value != null)
					line.setField3((String) value, true);
				else if (line.field3 != null) {
					line.recordCorrection("f3", line.field3, " ");
					line.field3 = null;
				}
				break;
			case 2:
				if (value != null)
					line.setField4(((Number) value).longValue(), true);
				else if (line.hasField4) {
					line.recordCorrection("f4", String.valueOf(line.getField4()), " ");
					line.hasField4 = false;
				}
				break;
			default:
				if (value != null)
					line.setField5(((Number) value).byteValue(), true);
				else if (line.hasField5) {
					line.recordCorrection("f5", String.valueOf(line.getField5()), " ");
					line.hasField5 = false;
				}
			}
			activate(linesField);
		}

		private DeclarationRecord4.RecordLine line(int row) {
			return (DeclarationRecord4.RecordLine) model.lines.get(row);
		}
	}
}
