package unnamed;

import javax.swing.JMenu;

/**
 * The edit menu: Cortar and Colar act on the text field that last had the focus.
 */
public class EditMenu extends JMenu {

    public EditMenu() {
        super("Editar");
        setMnemonic('e');

        add(new ActionMenuItem(new CutAction(), 'c'));
        add(new ActionMenuItem(new PasteAction(), 'o'));
    }
}
