/*
 * Mirrors the entries of an EntryStore in a Swing tree model, with a root labelled by the code and
 * one child per entry in sorted key order. Each data change goes to the store at once through
 * super. The matching tree change is queued on the event thread with invokeLater. Changes are
 * detected by comparing a hash of all entry values with lastHash, and registered change listeners
 * are told when the two differ.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/** 
 * Declaração Recapitulativa
 * 
 * model aspect of the standard MVC pattern
 */
public class DeclarationTree extends EntryStore {
	
	public static DeclarationTree instance;
	public int lastHash;
	public TreeModelWithEvents treeModel;
	public List changeListeners, dataListeners;

	public DeclarationTree(String code, String title, String kind) {
		super(code, title, kind);
		treeModel = new TreeModelWithEvents(new FormTreeNode(code));
		// Taking the hash at construction makes a new tree start out unmodified.
		lastHash = hashCode();
	}
	
	public DefaultTreeModel getTreeModel() {
		return treeModel;
	}
	
	@Override
	public void setCode(String code) {
		super.setCode(code);
		final FormTreeNode root = (FormTreeNode) treeModel.getRoot();
		root.setLabel(code);
        // The label changes at once, but the node is reloaded later on the event thread so the
        // JTree redraws it there.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	treeModel.reload(root);
            }
        });
	}
	
	@Override
	public void setLastModified(DateTime lastModified) {
		super.setLastModified(lastModified);
		// The root detail is updated only once both the file and the date are known, whichever
		// setter runs last.
		updateRootLabel();
	}

	@Override
	public void setFile(File file) {
		super.setFile(file);
		updateRootLabel();
	}
	
	@Override
	public void put(TaxReference addr, Object value) {
		super.put(addr, value);
		
		final FormTreeNode addForm = new ReferenceNode(addr);

        final FormTreeNode root = (FormTreeNode) treeModel.getRoot();
        // The sorted keys are captured before queuing, so the runnable places the node using the
        // keys as they were right after this put.
        final SortedSet sortedKeys = sortedKeys();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
        		// The index is the position of addr among the sorted keys, which keeps the
        		// children in key order. For example, with keys A and C present, putting B gives
        		// sorted A, B, C and index 1, between the two.
        		int addFormIdx = 0;
        		for (Iterator iter = sortedKeys.iterator(); iter.hasNext();) {
        			TaxReference step = (TaxReference) iter.next();
        			if (step.equals(addr)) {
            			break;
        			}
        			addFormIdx++;
        		}
        		// The new node is not in the tree yet, so a valid index is at most the current
        		// child count.
        		if (addFormIdx > root.getChildCount()) {
            		throw new RuntimeException("Tree is not synchronized with data: addFormIdx=" + addFormIdx + " > childCount=" + root.getChildCount());
            	}
        		Log.log("DeclaracaoTreeModel.addForm: " + addForm);
        		treeModel.insertNodeInto(addForm, root, addFormIdx);
        		treeModel.reload(root);
            }
        });
	}

	@Override
	public void remove(TaxReference addr) {
		Object obj = resolve(addr);
		if (obj == null) {
			return;
		}
		// Entries that don't resolve are ignored, and the "Rosto" entry can never be removed
		// through this method.
		if ("Rosto".equals(addr.name)) {
			return;
		}
		super.remove(addr);
		Log.log("DeclaracaoTreeModel.removeForm: " + addr);

		// The node is found now, before queuing, by matching the labels of the root's children
		// against the display name.
		final FormTreeNode remove = findNodeByName(addr.getDisplayName());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
        		treeModel.removeNodeFromParent(remove);
        		treeModel.reload();
            }
        });
	}
	
	private FormTreeNode findNodeByName(String name) {
		Enumeration enm = ((TreeNode) treeModel.getRoot()).children();
		while (enm.hasMoreElements()) {
			FormTreeNode formNode = (FormTreeNode) enm.nextElement();
			if (formNode.getLabel().equals(name)) {
				return formNode;
			}
		}
		return null;
	}
	
	public boolean isModified() {
		return hashCode() != lastHash;
	}

	/**
	 * Takes the current data as the saved state, so isModified is false until the next edit.
	 */
	public void markSaved() {
		lastHash = hashCode();
	}
	
	@Override
	public int hashCode() {
		// Values are folded in iteration order as 29 * hash + valueHash, wrapping on overflow, and
		// an empty store gives 0. For example, values hashing to 3 then 5 give 29 * 3 + 5 = 92.
		int hash = 0;
		for (Iterator iter = getEntries().values().iterator(); iter.hasNext();) {
			hash = 29 * hash + iter.next().hashCode();
		}
		return hash;
	}
	
	public void notifyIfModified() {
		int nextHash = hashCode();
		if (lastHash != nextHash) {
			// Because lastHash is updated before the listeners are called, isModified reads false
			// after this call until the next change.
			lastHash = nextHash;

			if (changeListeners != null) {
				for (Iterator iter = changeListeners.iterator(); iter.hasNext();) {
					ModelChangeListener listener = (ModelChangeListener) iter.next();
					listener.modelChanged();
				}
			}
		}
	}
	
	@Override
	public void reset() {
		super.reset();

		// Remover todos os forms da árvore
		final FormTreeNode root = (FormTreeNode) treeModel.getRoot();
		int total = root.getChildCount();
		if (total > 0) {
	        SwingUtilities.invokeLater(new Runnable() {
	            public void run() {
					// Children are removed from last to first, so each removal leaves the indexes
					// of those still to be removed unchanged. The count is read again inside run,
					// after any queued insertions have run.
					for (int i = root.getChildCount() -1; i >= 0; i--) {
						treeModel.removeNodeFromParent((MutableTreeNode) root.getChildAt(i));
					}
	            }
	        });
		}
	}
	
	public void addChangeListener(ModelChangeListener listener) {
		// The listener list is created on first use and accepts the same listener more than once.
		// Listeners are called in the order they were added.
		if (changeListeners == null) {
			changeListeners = new ArrayList();
		}
		changeListeners.add(listener);
	}
	
	/**
	 * Detail is set only once the file and last modification date are both known.
	 */
	private void updateRootLabel() {
		FormTreeNode rootNode = (FormTreeNode) treeModel.getRoot();
		if (rootNode == null) {
            return;
        }
		if (file == null) {
            return;
        }
		if (lastModified == null) {
            return;
        }
		rootNode.setDetail("<html><b>Ficheiro:</b> " + file.getAbsolutePath() + "<br><b>Última modificação:</b> " + lastModified.format("yyyy-MM-dd") + "</html>");
	}

	public void addDataListener(ErrorSelectionListener dataListener) {
		// Created on first use, like changeListeners.
		if (dataListeners == null) {
			dataListeners = new ArrayList();
		}
		dataListeners.add(dataListener);
	}

	/**
	 * Root folder of the help and style resources ("v2010").
	 */
	public String getResourceRoot() {
		return getTitle();
	}

	/**
	 * Folder of this declaration's resources under the root ("DR").
	 */
	public String getResourceFolder() {
		return getKind();
	}

	public void refreshTree() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
				// Queued on the event thread like the other tree updates, so it runs after any
				// insertions or removals queued before it.
				treeModel.refresh();
            }
        });
	}
} // end of class DeclarationTree
