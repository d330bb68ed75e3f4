package unnamed;

/**
 * Normalizes source strings, with separate methods for numbers and for text.
 */
public interface NamedType {
	public String normalizeNumber(String source);
	public String normalizeText(String source);
}
