/*
 * Translates a key by looking it up in the property store, passing the key also as the fallback.
 */
package unnamed;

public abstract class TranslatableBase extends PropertyStore
{
	public String translate(String key)
	{
		return getString(key, key);
	}
}
