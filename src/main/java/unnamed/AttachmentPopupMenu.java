/*
 * Popup menu with a submenu listing one item per action in the registry, followed by a separator
 * and the delete action. The popup registers itself as the submenu's listener, so each time the
 * submenu is opened every item refreshes its state before it is shown; the two setters let callers
 * enable the submenu and the delete action independently.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class AttachmentPopupMenu
    extends JPopupMenu
    implements MenuListener {

    private JMenu menu;
    public DeleteNodeAction deleteAction;

    public AttachmentPopupMenu(ActionRegistry registry, DeleteNodeAction deleteAction) {
        this.menu = new JMenu("Novo Anexo... ");
        menu.setIcon(Icons.loadSmallIcon(AppConfig.novoAnexoIcon));
        menu.addMenuListener(this);
        add(menu);

        List actions = registry.getValues();
        for (Iterator it = actions.iterator(); it.hasNext();) {
            FocusAwareAction menuAction = (FocusAwareAction) it.next();
            ActionMenuItem item = new ActionMenuItem(menuAction);
            menu.add(item);
        }

        add(new JSeparator());

        this.deleteAction = deleteAction;
        add(deleteAction);
    }

    /**
     * The cast holds because the constructor adds only ActionMenuItem entries to the private
     * submenu.
     */
    public void menuSelected(MenuEvent e) {
        int count = menu.getItemCount();
        for (int i = 0; i < count; i++) {
            ActionMenuItem item = (ActionMenuItem) menu.getItem(i);
            item.updateState();
        }
    }

    public void menuDeselected(MenuEvent e) {
    }

    public void menuCanceled(MenuEvent e) {
    }

    public void setMenuEnabled(boolean value) {
        menu.setEnabled(value);
    }

    public void setDeleteEnabled(boolean value) {
        deleteAction.setEnabled(value);
    }

}
