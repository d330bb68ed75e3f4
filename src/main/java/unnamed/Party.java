package unnamed;

/**
 * Party represents a party of a submission: its role code, its NIF and its password
 */
public class Party {
	private String code = null;
	private String nif = null;

	private String password = null;

	public Party(String code, String nif) {
		this(code, nif, null);
	}

	/**
	 * Code and NIF are fixed once built. Only the password can change later, and the two-argument
	 * constructor leaves it null.
	 */
	public Party(String code, String nif, String password) {
		this.code = code;
		this.nif = nif;
		this.password = password;
	}

	public String getCode() {
		return code;
	}

	public String getNif() {
		return nif;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
