package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Declaração Recapitulativa
 * 
 * node that will appear in the tree
 */
public class FormTreeNode extends DefaultMutableTreeNode {

	/**
	 * The label is what the tree shows; detail starts equal to it and holds extra html text.
	 */
	public String label, detail;
	
	public FormTreeNode(String label) {
		this.label = label;
		this.detail = label;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getDetail() {
		return detail;
	}
	
	public void setDetail(String detail) {
		this.detail = detail;
	}
	
	@Override
	public String toString() {
		return label;
	}
} // end of class FormTreeNode
