package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Ação que apaga da árvore os nós que não são o Rosto.
 */
public class DeleteNodeAction extends FocusAwareAction {
	public PopupTree tree;
	public DeclarationTree formRemover;
	public DeleteNodeAction(DeclarationTree remover) {
		super(
				"Apagar",
				Icons.loadSmallIcon(AppConfig.deleteAnexoIcon),
				Icons.loadSmallIcon(AppConfig.deleteAnexoIcon),
				KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0)
		);
		this.formRemover = remover;
	}
	/**
	 * Define a árvore de onde é lido o nó selecionado.
	 * @param tree
	 */
	public void setTree(PopupTree tree){
		this.tree = tree;
	}

	/* (non-Javadoc)
	 * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if(!isEnabled()) return;
		try {
			// A CancelException from the parent action aborts the delete without further notice.
			super.actionPerformed(e);
		}
		catch(CancelException ex){
			return;
		}

		// setTree must have been called and a node must be selected.
		FormTreeNode node = (FormTreeNode)tree.getSelectionPath().getLastPathComponent();
		if(!node.isLeaf()) return;
		// Only leaf ReferenceNode entries other than "Rosto" are deleted, and only after the user
		// confirms.
		if("Rosto".equals(node.getLabel())) return;
		if(node instanceof ReferenceNode && AppWindow.getInstance().confirm("Tem a certeza de que quer apagar o " + node.getLabel() + "?"))
			deleteNode(node);
	}
	/**
	 * Passa a referência do formulário do nó ao formRemover.
	 * @param node
	 */
	public void deleteNode(FormTreeNode node) {
		formRemover.remove(((ReferenceNode)node).getTaxReference());
	}
}
