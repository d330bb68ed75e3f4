/*
 * Swing tree of declaration forms, built on a DeclarationTree's model, which also receives notice
 * of created forms and selects them. Selection changes are queued with invokeLater, so they run
 * after the current event finishes; a structure change with nothing selected falls back to the
 * Rosto form name from AppProperties. Attaching and deleting go through a context menu and the
 * Delete key, and gaining focus hides the bottom panel unless the splitter is enabled.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;

/**
 * Árvore de formulários com menu de contexto para anexos e remoção pela tecla Delete.
 */
public class FormTree extends PopupTree implements ErrorSelectionListener, FocusListener
{
	public DeclarationTree model;
	public DeleteNodeAction deleteAction;

	public FormTree(DeclarationTree model, ActionRegistry attachActions, DeleteNodeAction deleteAction)
	{
		super(model.getTreeModel(), null);

		this.model = model;
		this.deleteAction = deleteAction;
		// The delete action reads the selected node from this tree.
		this.deleteAction.setTree(this);

		// With no attach actions, no popup menu is installed.
		if (attachActions.size() > 0)
		{
			setPopupMenu(new AttachmentPopupMenu(attachActions, this.deleteAction));
		}

		addFocusListener(this);
	}

	public void treeStructureChanged(TreeModelEvent e)
	{
		Log.log("EnhancedJTree.treeStructureChanged: " + e);

		// An existing selection is kept; only an empty one gets the default.
		if(getSelectionPath() == null){
			SwingUtilities.invokeLater(new Runnable(){
				public void run()
				{
					selectDefault(FormTree.this, AppProperties.getRostoFormName());
				}
			});
		}
	}

	public void formSelected(final TaxReference reference)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				Log.log("FormTree.formSelected: " + reference);
				selectForm(FormTree.this, reference.getDisplayName());
			}
		});
	}

	public void keyReleased(KeyEvent event)
	{
		// Delete runs the delete action with a null event; that action works on this tree's
		// selection, since the constructor linked it to this tree.
		if (event.getKeyCode() == KeyEvent.VK_DELETE)
			this.deleteAction.actionPerformed(null);
	}

	@Override
	public void showPopup(final TreePath path, final int x, final int y)
	{
		// Non-leaf nodes enable the attach menu; only leaves can be deleted, and never the node
		// labelled "Rosto".
		FormTreeNode node = (FormTreeNode) path.getLastPathComponent();

		((AttachmentPopupMenu) this.popupMenu).setMenuEnabled(!node.isLeaf());
		((AttachmentPopupMenu) this.popupMenu).setDeleteEnabled(node.isLeaf() && !"Rosto".equals(node.getLabel()));

		super.showPopup(path, x, y);
	}

	public void focusGained(FocusEvent e)
	{
		// With the splitter disabled, focusing the tree always hides the bottom panel.
		if (!GuiManager.isSplitterEnabled())
			GuiManager.hideBottomPanel();
	}

	public void focusLost(FocusEvent e)
	{

	}

	public static void selectDefault(FormTree tree, String displayName){
		tree.selectNodeByLabel(displayName);
	}

	public static void selectForm(FormTree tree, String displayName){
		tree.selectNodeByLabel(displayName);
	}
}
