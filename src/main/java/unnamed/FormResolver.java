package unnamed;

import java.util.SortedSet;

/**
 * A interface deve ser utilizada definir comportamento de pesquisa, recuperação,
 * mapeamento e listagem de objectos.
 */
public interface FormResolver
{
	/**
	 * Looks up the object stored under the given key.
	 */
	Object resolve(Indexable key);

	/**
	 * Returns the stored keys in sorted order.
	 */
	SortedSet sortedKeys();
}
