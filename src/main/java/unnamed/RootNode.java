package unnamed;

/**
 * Node representing the tree's root; there's only one per tree.
 */
public class RootNode extends PaneNode {
	
	public final ErrorTree tree;

	public RootNode(ErrorTree tree, String text) {
		// Image source is relative, resolved against the tree's icon base URL.
		super(tree, "<img height=12 width=12 src=\"RootNode.png\"> &nbsp;&nbsp;"+text);
		this.tree = tree;
	}
}
