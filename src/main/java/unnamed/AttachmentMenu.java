/*
 * Builds an "Anexos" menu with two submenus, one for adding and one for deleting attachments, and
 * two matching actions that show equivalent popup menus. Subclasses fill the menus and popups
 * through populateNewPopup and populateDeletePopup. Submenu items are refreshed by menuSelected
 * when either submenu opens. Popup items are refreshed by the actions just before the popup is
 * shown. In both cases only items that are RefreshableItem are refreshed.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public abstract class AttachmentMenu extends JMenu implements MenuListener {
    public EntryStore owner;
    public FormTree formTree;
    public JMenu newAttachMenu;
    public FocusAwareAction newAttachAction;
    public JPopupMenu newAttachPopup;
    public JMenu deleteAttachMenu;
    public FocusAwareAction deleteAttachAction;
    public JPopupMenu deleteAttachPopup;
    
    public AttachmentMenu(EntryStore owner, FormTree formTree,
                          ActionRegistry newActions, ActionRegistry deleteActions,
                          Map properties) {
        super("Anexos");
        this.setMnemonic('n');
        this.owner = owner;
        this.formTree = formTree;
        
        // Submenu para "Novo Anexo"
        newAttachMenu = new JMenu("Novo Anexo... ");
        newAttachMenu.setIcon(Icons.loadSmallIcon(AppConfig.novoAnexoIcon));
        // This object listens to both submenus, so opening either one refreshes the items of both.
        newAttachMenu.addMenuListener(this);
        this.add(newAttachMenu);
        newAttachPopup = new JPopupMenu();
        // The populate methods are called from this constructor, so an override runs before the
        // subclass's own field initialisers and constructor body, and also before newAttachAction
        // and deleteAttachAction exist; it can rely only on its arguments and the fields set
        // above.
        populateNewPopup(newActions, properties);
        
        // Submenu para "Apagar Anexo"
        deleteAttachMenu = new JMenu("Apagar Anexo... ");
        deleteAttachMenu.setIcon(Icons.loadSmallIcon(AppConfig.deleteAnexoIcon));
        deleteAttachMenu.addMenuListener(this);
        this.add(deleteAttachMenu);
        deleteAttachPopup = new JPopupMenu();
        populateDeletePopup(deleteActions, properties);
        
        // Accoes
        newAttachAction = new FocusAwareAction(
            "Novo Anexo",
            Icons.loadSmallIcon(AppConfig.novoAnexoIcon),
            Icons.loadIcon(AppConfig.novoAnexoIcon),
            null) {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Refresca accoes activas
                for (int i=0, count=newAttachPopup.getComponentCount(); i<count; i++) {
                    if (newAttachPopup.getComponent(i) instanceof RefreshableItem) {
                        ((RefreshableItem)newAttachPopup.getComponent(i)).refresh();
                    }
                }
                Component source = (Component)event.getSource();
                // The event source must be a Component or the cast throws; the popup opens 5
                // pixels inside the source's right edge and 5 pixels down, so a 100-pixel-wide
                // button shows it at x 95.
                newAttachPopup.show(source, source.getWidth() - 5, 5);
            }
        };
        
        deleteAttachAction = new FocusAwareAction(
            "Apagar Anexo",
            Icons.loadSmallIcon(AppConfig.deleteAnexoIcon),
            Icons.loadIcon(AppConfig.deleteAnexoIcon),
            null) {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Refresca accoes activas
                for (int i=0, count=deleteAttachPopup.getComponentCount(); i<count; i++) {
                    if (deleteAttachPopup.getComponent(i) instanceof RefreshableItem) {
                        ((RefreshableItem)deleteAttachPopup.getComponent(i)).refresh();
                    }
                }
                Component source = (Component)event.getSource();
                deleteAttachPopup.show(source, source.getWidth() - 5, 5);
            }
        };
    }
    
    public abstract void populateNewPopup(ActionRegistry actions, Map properties);
    public abstract void populateDeletePopup(ActionRegistry actions, Map properties);
    
    public void menuSelected(MenuEvent e) {
        // getItem returns null for separators, which the instanceof test skips.
        for (int i=0, count=newAttachMenu.getItemCount(); i<count; i++) {
            if (newAttachMenu.getItem(i) instanceof RefreshableItem) {
                ((RefreshableItem)newAttachMenu.getItem(i)).refresh();
            }
        }
        
        for (int i=0, count=deleteAttachMenu.getItemCount(); i<count; i++) {
            if (deleteAttachMenu.getItem(i) instanceof RefreshableItem) {
                ((RefreshableItem)deleteAttachMenu.getItem(i)).refresh();
            }
        }
    }
    
    public void menuDeselected(MenuEvent e) {
    }
    
    public void menuCanceled(MenuEvent e) {
    }
    
    /**
     * Both actions are created in the constructor, so these getters return non-null once
     * construction completes.
     */
    public FocusAwareAction getNewAction() {
        return newAttachAction;
    }
    
    public FocusAwareAction getDeleteAction() {
        return deleteAttachAction;
    }
}
