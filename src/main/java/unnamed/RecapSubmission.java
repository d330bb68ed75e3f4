package unnamed;

import java.util.Map;

/**
 * Declaração Recapitulativa
 */
public class RecapSubmission extends Submission {

	public RecapSubmission(EntryStore entryStore, Map options) {
		super(entryStore, options);
	}

	/**
	 * The depth reported is the number of errors found in the current entries.
	 */
	@Override
	public int getDepth() {
		return new ReportValidator(getDeclaration(), properties).validate();
	}
	@Override
	public int getMaxErrors() {
		return 100;
	}
} // end of class RecapSubmission
