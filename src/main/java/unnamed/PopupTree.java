package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.border.LineBorder;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class PopupTree
    extends JTree
    implements TreeModelListener, KeyListener {

  // Menu de popup.
  public JPopupMenu popupMenu;

  public PopupTree(final TreeModel model, JPopupMenu popupMenu) {

    super(model);

    model.addTreeModelListener(this);

    this.addKeyListener(this);

    setBorder(new LineBorder(new Color(178, 173, 144)) {
      public Insets getBorderInsets(Component c) {
        return new Insets(5, 5, 5, 5);
      }
    });

    // Define o menu de popup.
    setPopupMenu(popupMenu);
  }

  // Define o menu de popup.
  public void setPopupMenu(JPopupMenu popupMenu) {
    this.popupMenu = popupMenu;

    // With a null menu no mouse listener is added. Calling this again adds another listener
    // without removing the earlier one.
    if (this.popupMenu != null) {
      // Atalho para eventos do rato - abre o menu de popup.
      this.addMouseListener(
          new MouseAdapter() {
            public void mouseReleased(MouseEvent ev) {
              // Right-button release is also accepted because isPopupTrigger is true only on press
              // on some platforms.
              if (ev.isPopupTrigger() || ev.getButton() == MouseEvent.BUTTON3) {
                // Coordenadas do rato.
                int x = ev.getX();
                int y = ev.getY();

                // Path por baixo do rato.
                TreePath path = getPathForLocation(x, y);

                // Se path é null, ignora este evento.
                if (path == null) {
                  return;
                }

                // Assinala o node mesmo se o rato com o botão direito estiver a apontar
                // para um node diferente do selecionado.
                setSelectionPath(path);
                scrollPathToVisible(path);

                // Abre o menu de popup.
                showPopup(path, x, y);
              }
            }
          }); // mouseReleased
    } // if (this.popupMenu != null)
  }

  // Devolve uma dica de ferramenta relativa à posição do cursor do rato.
  public String getToolTipText(MouseEvent evt) {
    if (evt == null) {
      return null;
    }

    // Get the current position.
    int xx = evt.getX();
    int yy = evt.getY();

    // Get cell.
    TreePath path = getPathForLocation(xx, yy);

    if (path != null) {
      // Assumes every node in the model is a FormTreeNode; any other node type throws
      // ClassCastException.
      FormTreeNode node = (FormTreeNode) path.getLastPathComponent();
      return node.getDetail();
    }

    return null;
  }

  public void treeNodesChanged(TreeModelEvent e) {
  }

  public void treeNodesInserted(TreeModelEvent e) {
  }

  public void treeNodesRemoved(TreeModelEvent e) {
  }

  public void treeStructureChanged(TreeModelEvent e) {
  }

  /**
   * Searches only the root's direct children and selects the first one whose label matches; if
   * none matches, the selection stays as it was.
   */
  public void selectNodeByLabel(String value) {
    Log.log("EnhancedJTree.selectNode:" + value);
    FormTreeNode root = (FormTreeNode) getModel().getRoot();
    for (int i=0; i<root.getChildCount(); i++) {
      FormTreeNode child = (FormTreeNode) root.getChildAt(i);
      if (child.getLabel().equals(value)) {
        setSelectionPath(new TreePath(child.getPath()));
        return;
      }
    }
  }

  // Implementação de KeyListener.
  public void keyTyped(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  // Abre o menu de popup.
  public void showPopup(TreePath path, int x, int y) {
    popupMenu.show(this, x, y);
  }
}
