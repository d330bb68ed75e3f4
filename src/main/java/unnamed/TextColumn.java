/*
 * Text-field column that keeps its input length tied to its column count. The length filter is
 * installed at construction with 20 and reinstalled whenever the column count changes.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.AbstractDocument;

/**
 * Declaração Recapitulativa
 * 
 * adds a document filter limiting the number of characters.
 */
public class TextColumn extends TextInputField{
	
	@Override
	public int getColumnCount() {
		return jt.getColumns();
	}

	public TextColumn(String labelText, String id) {
		super(labelText, id);
		// Uses jt's document, so jt must already be set by the time this constructor body runs.
		installLengthFilter(20);
	}

	@Override
	public JComponent createComponent() {
		jt = new JTextField(20);
		return jt;
	}

	private void installLengthFilter(final int max) {
		AbstractDocument doc = (AbstractDocument) jt.getDocument();
		// setDocumentFilter replaces any earlier filter, so only the latest limit applies.
		doc.setDocumentFilter(new MaxLengthFilter(max));
	}

	@Override
	public void setColumns(int max) {
		super.setColumns(max);
		// The limit follows the new column count, so typing stays within the visible width.
		installLengthFilter(max);
	}

	@Override
	public TableCellRenderer getTableCellRenderer() {
		return new DefaultTableCellRenderer();
	}

	@Override
	public TableCellEditor getTableCellEditor() {
		return new TextColumnEditor(this);
	}
} // end of class TextColumn
