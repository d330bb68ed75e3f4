package unnamed;

/**
 * Party represents a named value
 */
public class Party {
	private String code = null;
	private String label = null;

	private String value = null;

	public Party(String code, String label) {
		this(code, label, null);
	}

	/**
	 * Code and label are fixed once built. Only value can change later, and the two-argument
	 * constructor leaves it null.
	 */
	public Party(String code, String label, String value) {
		this.code = code;
		this.label = label;
		this.value = value;
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
