package unnamed;

/**
 * Tree node of a stored form; its label is the reference's display name, which is also the key
 * of the form's card.
 */
public class ReferenceNode extends FormTreeNode {

	private final TaxReference reference;

	public ReferenceNode(TaxReference reference) {
		super(reference.getDisplayName());
		this.reference = reference;
	}

	public TaxReference getTaxReference() {
		return reference;
	}
}
