package unnamed;

/**
 * Node representing a single link of an error message, with an ErrorPane as user object.
 */
public class ErrorLinkNode extends PaneNode {
	
	public final ErrorTree tree;

	public ErrorLinkNode(ErrorTree tree, Object text) {
		// Text is the rebuilt anchor HTML for a single link.
		super(tree, text.toString());
		this.tree = tree;
	}
}
