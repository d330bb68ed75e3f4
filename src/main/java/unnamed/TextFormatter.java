package unnamed;

public interface TextFormatter {

	/**
	 * precision says how many of the text's digits are decimals.
	 */
	public String padLeft(String text, int width, int precision);
	public String padRight(String text, int width, int precision);
}
