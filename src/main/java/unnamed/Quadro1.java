/*
 * Holds the first section of the form: a version string and a nif with a presence flag, because a
 * long cannot be null. Setters can record each change in a CorrectionLog, but only when the caller
 * asks and AppConfig.saveChangesInfo is on. Any recorded correction makes the section blocking and
 * appears in getDeclaration. A separate error list is created lazily as entries arrive.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Quadro1 implements Declarable, Report {

	/**
	 * Corrections recorded by the setters; isBlocking and getDeclaration both read them.
	 */
	private CorrectionLog changes = new CorrectionLog();

	// fields
	public String versao;
	private long nif;
	
	// Presence flags

	public boolean nifPresente;
	
	// Setters/getters

	public void setVersao(String versao, boolean recordChange) {
		if (recordChange)
			logChange("fversao", (this.versao != null ? this.versao : " "), versao);

		this.versao = versao;
	}

	public void setNif(long value, boolean recordChange) {
		if (recordChange)
			logChange("f1", (this.nifPresente) ? String
					.valueOf(this.nif) : " ", String.valueOf(value));

		// The flag is set on every call, whether or not the change is logged.
		this.nifPresente = true;
		this.nif = value;
	}

	/**
	 * Throws until setNif has been called, so check nifPresente first.
	 */
	public long getNif() {
		if (!this.nifPresente) {
			throw new RuntimeException(
					"Trying to access null field without checking it first!");
		}

		return this.nif;
	}

	@Override
	public int hashCode() {
		int hash = 17;
		hash = hash * 29 + ((versao != null) ? versao.hashCode() : 0);
		// The long is folded into an int by xoring its two halves; with versao null and nif 5 this
		// gives 17*29 = 493, then 493*29 + 5 = 14302.
		hash = hash * 29 + ((int) (nif ^ (nif >>> 32)));
		return hash;
	}

	
	
	/**
	 * errors
	 */

	private List entries;

	/**
	 * getErrors returns null until the first entry is added, so callers should test hasErrors
	 * first.
	 */
	public void addEntry(ErrorItem entry) {
		// Create the list only if entries will be added.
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

	public void clearErrors() {
		// The list is emptied but kept, so hasErrors is false afterwards while getErrors returns
		// an empty list.
		if (entries != null)
			entries.clear();
	}

	public String getTitle() {
		return "Quadro 1";
	}

	public List getMessages() {
		return null;
	}

	public boolean isBlocking() {
		// Any recorded correction makes this section blocking.
		return changes.hasCorrections();
	}

	public OrderedMap getDeclaration() {

		OrderedMap declaration = new OrderedMap();


		if (changes.hasCorrections()) {
			// All corrections sit under the empty-string key; with none, the map is empty.
			declaration.put("", changes.getCorrections());
		}


		
		return declaration;
	}

	public void logChange(String field, String oldValue, String newValue) {
		// With saving turned off, nothing is recorded, so isBlocking stays false even when callers
		// ask for changes to be logged.
		if (!AppConfig.saveChangesInfo)
			return;

		changes.recordCorrection(field, oldValue, newValue);
	}
}
