package unnamed;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * A tree listener that is also told when the whole tree was refreshed after a load.
 */
public interface TreeChangeListener extends TreeModelListener {
	void treeChanged(TreeModelEvent e);
}
