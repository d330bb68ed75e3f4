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
	 * The count is the number of errors found in the current entries.
	 */
	@Override
	public int countErrors() {
		return new ReportValidator(getDeclaration(), properties).validate();
	}
	@Override
	public int getMaxErrors() {
		return 100;
	}
} // end of class RecapSubmission
