package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Adds a new style of node to the tree that can hold an <code>JEditorPane</code>.
 */
public class PaneNode extends DefaultMutableTreeNode {

	/**
	 * Each subclass declares its own field with the same name, hiding this one; all are set to the
	 * same tree.
	 */
	public final ErrorTree tree;

	public PaneNode(ErrorTree tree, String text) {
		// The constructor text becomes the HTML body of a new ErrorPane stored as the user object.
		super(tree.new ErrorPane(text));
		this.tree = tree;
	}

	/**
	 * Extract the <code>ErrorPane</code> that is the user object of this node.
	 *
	 * @return the extracted <code>ErrorPane</code>
	 */
	public ErrorTree.ErrorPane getErrorPane() {
		ErrorTree.ErrorPane erroPane = ((ErrorTree.ErrorPane) this.getUserObject());
		// Copies the pane text into the accessible description on every call, so it follows any
		// later text change.
		erroPane.getAccessibleContext().setAccessibleDescription(erroPane.getText());
		return erroPane;
	}
}
