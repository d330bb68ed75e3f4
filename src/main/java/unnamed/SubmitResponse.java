package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Holds the server's answer to a submission. The lists and map are stored as given, without being copied.
 */
public class SubmitResponse
{
	private int code;
	private List errors;
	private List warnings;
	private List infoWarnings;
	private Receipt receipt;
	private Map optional;

	/**
	 * infoWarnings is stored but has no getter.
	 */
	public SubmitResponse(int code, Receipt receipt, List errors, List warnings, List infoWarnings, Map optional)
	{
		this.code = code;
		this.receipt = receipt;
		this.errors = errors;
		this.warnings = warnings;
		this.infoWarnings = infoWarnings;
		this.optional = optional;
	}

	public int getCode()
	{
		return this.code;
	}

	public List getErrors()
	{
		return this.errors;
	}

	public Receipt getReceipt()
	{
		return this.receipt;
	}

	public List getWarnings()
	{
		return this.warnings;
	}

	public Map getOptional()
	{
		return this.optional;
	}
}
