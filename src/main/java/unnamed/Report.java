package unnamed;

import java.util.List;

/**
 * Declaração Recapitulativa
 */
public interface Report {
    
	/**
	 * Title shown for this report.
	 */
	String getTitle();
	List getMessages();
	/**
	 * Whether the report should stop further processing.
	 */
	boolean isBlocking();
    
	OrderedMap getDeclaration();

} // end of interface Report
