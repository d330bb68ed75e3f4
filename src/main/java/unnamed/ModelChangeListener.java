package unnamed;

/**
 * Told by DeclarationTree.notifyIfModified when the declaration's data changed.
 */
public interface ModelChangeListener {
	void modelChanged();
}
