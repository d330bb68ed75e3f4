package unnamed;

/**
 * Callback that receives the tax reference of a form node.
 */
public interface ErrorSelectionListener {
	/**
	 * Recebe a referência de um formulário.
	 */
	void formSelected(TaxReference reference);
}
