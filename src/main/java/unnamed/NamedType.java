package unnamed;

/**
 * Formats the name of a form type for display.
 */
public interface NamedType {
	public String format(String source);
}
