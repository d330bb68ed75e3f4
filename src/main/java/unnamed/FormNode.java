package unnamed;

/**
 * Node representing a form, with an ErrorPane as user object.
 */
public class FormNode extends PaneNode {
	
	public final ErrorTree tree;

	public FormNode(ErrorTree tree, String formName) {
		// The form name is shown after a small icon.
		super(tree, "<img height=12 width=12 src=\"FormNode.png\"> &nbsp;&nbsp;"+formName);
		this.tree = tree;
	}
}
