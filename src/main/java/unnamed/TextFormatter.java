package unnamed;

public interface TextFormatter {

	/**
	 * The pad character c is passed as an int, not a char.
	 */
	public String padLeft(String text, int width, int c);
	public String padRight(String text, int width, int c);
}
