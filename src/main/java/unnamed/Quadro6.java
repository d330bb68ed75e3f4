/*
 * Holds this quadro's single number and its presence flag, along with a list of error entries.
 * setNifToc can trace the change, any traced correction makes the quadro blocking, and
 * getDeclaration returns those corrections.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Quadro 06: NIF do Técnico Oficial de Contas.
 */
public class Quadro6 implements Declarable, Report {

	private CorrectionLog changes = new CorrectionLog();

	/**
	 * Meaningful only while nifTocPresente is true; it stays 0 until the first set.
	 */
	private long nifToc;

	public boolean nifTocPresente;

	public void setNifToc(long value, boolean recordChange) {
		// A value that was never set is traced as a single space rather than as 0.
		if (recordChange)
			logChange("f1", (this.nifTocPresente) ? String
					.valueOf(this.nifToc) : " ", String.valueOf(value));

		this.nifTocPresente = true;
		this.nifToc = value;
	}

	/**
	 * Throws until setNifToc has been called, so check nifTocPresente first.
	 */
	public long getNifToc() {
		if (!this.nifTocPresente) {
			throw new RuntimeException(
					"Trying to access null field without checking it first!");
		}

		return this.nifToc;
	}

	@Override
	public int hashCode() {
		int hash = 17;
		// Folds the high and low 32 bits of the long together, as Long.hashCode does.
		hash = hash * 29 + ((int) (nifToc ^ (nifToc >>> 32)));
		hash = hash * 29 + (nifTocPresente ? 1 : 0);
		return hash;
	}

	/**
	 * Created on the first addEntry, so getErrors returns null until then.
	 */
	private List entries;

	public void addEntry(ErrorItem entry) {
		if (entries == null)
			entries = new ArrayList();

		entries.add(entry);
	}

	public boolean hasErrors() {
		return entries != null && !entries.isEmpty();
	}

	public List getErrors() {
		return entries;
	}

	/**
	 * Leaves the recorded changes in place, so isBlocking keeps its answer.
	 */
	public void clearErrors() {
		if (entries != null)
			entries.clear();
	}

	public String getTitle() {
		return "Quadro 6";
	}

	public List getMessages() {
		return null;
	}

	public boolean isBlocking() {
		return changes.hasCorrections();
	}

	public OrderedMap getDeclaration() {
		OrderedMap declaration = new OrderedMap();
		if (changes.hasCorrections()) {
			declaration.put("", changes.getCorrections());
		}
		return declaration;
	}

	public void logChange(String field, String oldValue, String newValue) {
		// Edits made while saveChangesInfo is off leave no correction and so cannot make the
		// quadro blocking.
		if (!AppConfig.saveChangesInfo)
			return;

		changes.recordCorrection(field, oldValue, newValue);
	}
}
