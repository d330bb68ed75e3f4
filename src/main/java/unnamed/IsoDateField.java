/*
 * DateTime fixed to the yyyy-MM-dd format, strict by default, with the time of day zeroed. The
 * string constructors parse their text only after this setup, while the year-month-day constructor
 * leaves the fields to DateTime and sets only the format.
 */
package unnamed;

public class IsoDateField extends DateTime
{
	public IsoDateField(){
		this(false);
	}
	
	public IsoDateField(boolean lenient){
		super();

		setFormat("yyyy-MM-dd");
		setLenient(lenient);
		// time of day set to zero
		setHours(0);
		setSeconds(0);
		setMinutes(0);
		setMillis(0);
	}

	public IsoDateField(String isoValue)
	{
		this();
		setValue(isoValue);
	}

	public IsoDateField(String text, String pattern)
	{
		this();
		setFormat(pattern);
		setValue(text);
	}

	public IsoDateField(int year, int month, int day)
	{
		super(year, month, day);
		setFormat("yyyy-MM-dd");
	}
}
