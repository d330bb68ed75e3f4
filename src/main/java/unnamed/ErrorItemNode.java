package unnamed;

/**
 * Node representing an error item, with an ErrorPane as user object.
 */
public class ErrorItemNode extends PaneNode {
	
	public final ErrorTree tree;

	public ErrorItemNode(ErrorTree tree, ErrorItem item) {
		// The full error message, including its links, is shown in this node.
		super(tree, "<img height=12 width=12 src=\"ErrorNode.png\"> &nbsp;&nbsp;"+item.getMessage());
		this.tree = tree;
	}
}
