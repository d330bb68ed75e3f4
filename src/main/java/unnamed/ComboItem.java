package unnamed;

/**
 * One choice of a ComboField: the value it stands for and an optional text.
 */
public class ComboItem {

	public final String value;
	private final String text;

	public ComboItem(String value, String text) {
		this.value = value;
		this.text = text;
	}

	public String getText() {
		return text;
	}

	/**
	 * Shown in the open list: the value, then the text when there is one.
	 */
	public String getLabel() {
		return text == null ? value : value + " - " + text;
	}

	/**
	 * Shown in the closed combo: the text, or the value when there is none.
	 */
	public String getDescription() {
		return text == null ? value : text;
	}
}
