/*
 * Singleton describing the one known form type, Rosto, and its title. format accepts only "Rosto"
 * and throws RuntimeException for any other name, whereas getTitle returns null for unknown names.
 */
package unnamed;

/**
 * Tipos de formulário conhecidos; apenas o Rosto.
 */
public class FormTypes
	implements
		NamedType
{
	private static final FormTypes instance = new FormTypes();
	public static final TaxReference ROSTO_TYPE = new TaxReference("Rosto", "DR");

	public static FormTypes getInstance(){
		return instance;
	}

	public String format(String name)
	{
		if (name.equals("Rosto"))
			return "Rosto";
		else
		{
			throw new RuntimeException("Invalid formType:" + name);
		}
	}

	public String getTitle(String name)
	{
		if ("Rosto".equals(name))
		{
			return "Declaração Recapitulativa";
		}
		else
		{
			return null;
		}
	}

	private FormTypes()
	{

	}
}
