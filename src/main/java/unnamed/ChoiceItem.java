/*
 * Holds a name and an array of values, exposed only through getters.
 */
package unnamed;

public class ChoiceItem
{
	private String name;
	private String[] values;

	public String getName()
	{
		return name;
	}

	public String[] getValues()
	{
		return values;
	}
}
