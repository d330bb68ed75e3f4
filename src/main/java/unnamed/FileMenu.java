/*
 * Builds the file menu from actions looked up by key in the registry, grouped by separators and
 * given keyboard mnemonics for new, open, save and exit.
 */
package unnamed;

import javax.swing.JMenu;
import javax.swing.JSeparator;

public class FileMenu extends JMenu {

    public FileMenu(ActionRegistry registry) {
        super("Ficheiro");
        setMnemonic('f');

        FocusAwareAction action = (FocusAwareAction) registry.get("Novo");
        add(new ActionMenuItem(action, 'n'));
        add(new JSeparator());

        action = (FocusAwareAction) registry.get("Abrir");
        add(new ActionMenuItem(action, 'a'));
        add(new JSeparator());

        action = (FocusAwareAction) registry.get("Gravar");
        add(new ActionMenuItem(action, 'g'));

        action = (FocusAwareAction) registry.get("GravarComo");
        add(new ActionMenuItem(action));

        // The proxy and exit entries are optional: when the registry has no action under those
        // keys, neither the item nor its leading separator is added.
        action = (FocusAwareAction) registry.get("ConfigurarProxy");
        if (action != null) {
            add(new JSeparator());
            add(new ActionMenuItem(action));
        }

        add(new JSeparator());

        action = (FocusAwareAction) registry.get("Imprimir");
        add(new ActionMenuItem(action));

        action = (FocusAwareAction) registry.get("Sair");
        if (action != null) {
            add(new JSeparator());
            add(new ActionMenuItem(action, 's'));
        }
    }

}
