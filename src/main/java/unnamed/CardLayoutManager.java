/*
 * Keeps one form panel per tree node in a card panel and mirrors a form tree into it. Selecting a
 * node shows the card named by the node's label, inserted or restructured reference nodes are
 * handed to the abstract addForm, and removed ones are dropped from both the forms map and the
 * card panel. The forms map is keyed by display name, while resolve and findForms match on each
 * form's title instead. currentKey records the last shown label so getCurrentForm can look it up,
 * and the HelpController is notified after every selection event.
 */
package unnamed;

import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public abstract class CardLayoutManager implements TreeSelectionListener, TreeChangeListener, Resolver {
	public CardLayout cardLayout = new CardLayout();
	public KeyedPanel cardPanel;
	/**
	 * Form panels keyed by name. removeForm uses the reference's display name, and getCurrentForm
	 * uses the shown node label, so the two must agree for a form to be found.
	 */
	public Map forms;
	/**
	 * Label of the last selected node; it keeps its value when the selection is cleared.
	 */
	public String currentKey;
	public EntryStore declaration;

	public Map sharedData;

	public HelpController changeListener;
	/**
	 * Cria o CardLayoutManager.
	 */
	public CardLayoutManager(EntryStore declaration, HelpController changeListener, Map sharedData) {
		this.declaration = declaration;
		this.changeListener = changeListener;
		forms = new HashMap();
		this.sharedData = sharedData;
		this.changeListener.setDeclaration(this);
		// attachPanel is abstract and runs inside this constructor, so a subclass override runs
		// before the subclass's own field initializers.
		attachPanel(new KeyedPanel());
	}
	public abstract void attachPanel(KeyedPanel panel);

	public KeyedPanel getCardPanel() {
		return cardPanel;
	}
	/**
	 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
	 */
	public void valueChanged(TreeSelectionEvent e) {
		Log.log("CardLayoutManager.valueChanged: " + e);
		// switches the correct form given the selected tree path
		TreePath path = e.getNewLeadSelectionPath();
		// A null lead path means the selection was cleared: no card changes and currentKey keeps
		// its old value, but the listener below is still notified.
		if (path != null) {
			FormTreeNode lastPathCompNode = (FormTreeNode)path.getLastPathComponent();
			cardLayout.show(cardPanel, lastPathCompNode.getLabel());
			currentKey = lastPathCompNode.getLabel();
		}
		changeListener.stateChanged(null);
	}

	/**
	 * @see javax.swing.event.TreeModelListener#treeNodesChanged(javax.swing.event.TreeModelEvent)
	 */
	public void treeNodesChanged(TreeModelEvent arg0) {
		Log.log("CardLayoutManager.treeNodesChanged: " + arg0);
	}
	/**
	 * Adiciona um form para cada nó inserido.
	 */
	public void treeNodesInserted(TreeModelEvent arg0) {
		Log.log("CardLayoutManager.treeNodesInserted: " + arg0);
		FormTreeNode parentNode = (FormTreeNode)arg0.getTreePath().getLastPathComponent();
		for (int i = 0; i < arg0.getChildIndices().length; i++) {
			// Every inserted child must be a ReferenceNode, or the cast fails. treeStructureChanged, by
			// contrast, skips other node types.
			ReferenceNode newChild = (ReferenceNode)parentNode.getChildAt(arg0.getChildIndices()[i]);
			addForm(newChild.getTaxReference());
		}
	}
	public abstract void addForm(TaxReference id);
	/**
	 * Remove o form do mapa e do painel.
	 * @param id
	 */
	public void removeForm(TaxReference id) {
		// Both removals use the display name, which must be the key under which the map entry and
		// the card were stored.
		forms.remove(id.getDisplayName());
		cardPanel.removeByKey(id.getDisplayName());
	}
	public void focusForm(String form, String tabId, String fieldCode) {
		TabbedFormPanel panel = (TabbedFormPanel)forms.get(form);
		if (panel != null)
			panel.focusField(tabId, fieldCode);
		else
			Log.log("Focusing on an unexistent form " + form);
	}
	public void focusFormDetail(String form, String tabId, String tableCode, int rowIndex, String fieldCode, String value) {
		TabbedFormPanel panel = (TabbedFormPanel)forms.get(form);
		if (panel != null)
			panel.focusCell(tabId, tableCode, rowIndex, fieldCode, value);
		else
			Log.log("Focusing on an unexistent form " + form);
	}
	public TabbedFormPanel getCurrentForm() {
		// Null before any selection; otherwise the map entry for the last shown label, which is
		// null if no form was stored under it.
		return (currentKey == null) ? null : (TabbedFormPanel)forms.get(currentKey);
	}
	/**
	 * Devolve o primeiro form com o título dado, ou null.
	 */
	public TabbedFormPanel resolve(String key) {
		// Returns the first match in HashMap iteration order, so when several forms share a title,
		// which one comes back is not fixed; findForms returns all of them.
		for (Iterator it = forms.values().iterator(); it.hasNext();) {
			TabbedFormPanel form = (TabbedFormPanel) it.next();
			if(form.getTitle().equals(key))
				return form;
		}
		return null;
	}
	/**
	 * @param key
	 * @return Todos os forms com o título dado.
	 */
	public List findForms(String key) {
		List res = new ArrayList();
		for (Iterator it = forms.values().iterator(); it.hasNext();) {
			TabbedFormPanel form = (TabbedFormPanel) it.next();
			if(form.getTitle().equals(key))
				res.add(form);
		}
		return res;
	}
	public void refreshHome() {
		if (forms == null)
			return;
		TabbedFormPanel home = (TabbedFormPanel)forms.get("Rosto");
		home.validateAll();
	}
	/**
	 * @see javax.swing.event.TreeModelListener#treeNodesRemoved(javax.swing.event.TreeModelEvent)
	 */
	public void treeNodesRemoved(TreeModelEvent arg0) {
		Log.log("CardLayoutManager.treeNodesRemoved: " + arg0);
		Object[] oldChilds = arg0.getChildren();
		// The event may carry no removed children, in which case nothing is removed.
		if(oldChilds != null) {
			for (int i = 0; i < oldChilds.length; i++) {
				ReferenceNode oldChild = (ReferenceNode)oldChilds[i];
				removeForm(oldChild.getTaxReference());
			}
		}
	}
	/**
	 * @see javax.swing.event.TreeModelListener#treeStructureChanged(javax.swing.event.TreeModelEvent)
	 */
	public void treeStructureChanged(TreeModelEvent arg0) {
		Log.log("CardLayoutManager.treeStructureChanged: " + arg0);
		FormTreeNode parentNode = (FormTreeNode)arg0.getTreePath().getLastPathComponent();
		int[] indices = arg0.getChildIndices();
		// Unlike treeNodesInserted, a null index array is tolerated here.
		if(indices != null) {
			for (int i = 0; i < indices.length; i++) {
				FormTreeNode newChildn = (FormTreeNode)parentNode.getChildAt(indices[i]);
				if (newChildn instanceof ReferenceNode) {
					ReferenceNode newChild = (ReferenceNode)newChildn;
					addForm(newChild.getTaxReference());
				}
			}
		}
	}
	public void treeChanged(TreeModelEvent e) {
		Log.log("CardLayoutManager.treeStructureInit: " + e);
		FormTreeNode parentNode = (FormTreeNode)e.getTreePath().getLastPathComponent();
		// Refreshes rather than adds: for each reference child of the changed node, every form
		// whose title equals the reference's name is refreshed.
		for (int i = 0; i < parentNode.getChildCount(); i++) {
			TreeNode childn = parentNode.getChildAt(i);
			if(childn instanceof ReferenceNode) {
				ReferenceNode child = (ReferenceNode)childn;
				for (Iterator it = findForms(child.getTaxReference().name).iterator(); it.hasNext();) {
					TabbedFormPanel pane = (TabbedFormPanel) it.next();
					pane.refreshAll();
				}
			}
		}
	}
}
