package unnamed;

import java.util.Map;

/**
 * Declaração Recapitulativa
 */
public class ValueFieldModel extends Submission {

	public ValueFieldModel(EntryStore entryStore, Map options) {
		super(entryStore, options);
	}

	/**
	 * The size reported is the result of validating the current entries.
	 */
	@Override
	public int computeSize() {
		return new ReportValidator(getEntries(), map).validate();
	}
	@Override
	public int getMaxLength() {
		return 100;
	}
} // end of class ValueFieldModel
