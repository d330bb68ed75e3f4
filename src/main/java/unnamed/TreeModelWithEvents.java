/*
 * DefaultTreeModel that can announce a whole-tree change to its listeners, but only to those that
 * are TreeChangeListener; the others receive nothing. A single event, carrying the path to the
 * root, is made lazily and shared by all receivers, so none is built when no such listener is
 * registered.
 */
package unnamed;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Modified TreeModel used to permit event flow through tree listeners.
 */
public class TreeModelWithEvents extends DefaultTreeModel
{
	public TreeModelWithEvents(TreeNode root)
	{
		super(root);
	}

	public TreeModelWithEvents(TreeNode root, boolean asksAllowsChildren)
	{
		super(root, asksAllowsChildren);
	}

	public void refresh()
	{
		// refresh is just a name for fireTreeChanged.
		fireTreeChanged();
	}

	public void fireTreeChanged()
	{
		TreeModelEvent mevent = null;
		TreeModelListener[] list = getTreeModelListeners();

		if (list != null)
			for (int i = 0; i < list.length; i++)
			{
				TreeModelListener listener = list[i];

				if (listener instanceof TreeChangeListener)
				{
					if (mevent == null)
						mevent = new TreeModelEvent(this, getPathToRoot(super.root));
					((TreeChangeListener) listener).treeChanged(mevent);
				}
			}
	}
}
