package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Base for submissions over a declaration store. The store is required; the properties map may be
 * null.
 */
public abstract class Submission {
	public Map properties;
	public EntryStore declaration;
	private int errorCount;
	public Submission(EntryStore declaration, Map properties) {
		if(declaration == null)
			throw new NullPointerException("Declaração é null!");
		this.declaration = declaration;
		this.properties = properties;
	}
	/**
	 * Chama o {@link Declarable#clearErrors()} para todos os declarables da
	 * declaração e para os declarables contidos em cada um deles.
	 */
	public void visitAll() {
		// Only two levels are cleared: each entry of every section, then that entry's direct
		// messages. Messages nested deeper are not visited.
		for (Iterator it = declaration.getEntries().keySet().iterator(); it.hasNext();) {
			String sectionKey = (String)it.next();
			for (Iterator itLevel1 = declaration.iterateSection(sectionKey); itLevel1.hasNext();) {
				Declarable declarableLevel1 = (Declarable)itLevel1.next();
				declarableLevel1.clearErrors();
				for (Iterator itLevel2 = declarableLevel1.getMessages().iterator(); itLevel2.hasNext();) {
					Declarable declarableLevel2 = (Declarable)itLevel2.next();
					declarableLevel2.clearErrors();
				}
			}
		}
	}
	/**
	 * Clears the errors of the last run, then counts the errors the rules find.
	 */
	public void validate() {
		visitAll();
		errorCount = countErrors();
	}
	public int getErrorCount() {
		return errorCount;
	}
	public abstract int countErrors();
	/**
	 * The default cap on the errors shown is the largest int; subclasses may override it.
	 */
	public int getMaxErrors() {
		return Integer.MAX_VALUE;
	}
	public EntryStore getDeclaration() {
		return declaration;
	}
}
