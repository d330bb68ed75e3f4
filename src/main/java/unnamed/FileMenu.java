package unnamed;

import javax.swing.JMenu;
import javax.swing.JSeparator;

public class FileMenu extends JMenu {

    public FileMenu(ActionRegistry registry) {
        super("Ficheiro");
        setMnemonic('f');

        ActionBase action = (ActionBase) registry.get("Novo");
        add(new ActionMenuItem(action, 'n'));
        add(new JSeparator());

        action = (ActionBase) registry.get("Abrir");
        add(new ActionMenuItem(action, 'a'));
        add(new JSeparator());

        action = (ActionBase) registry.get("Gravar");
        add(new ActionMenuItem(action, 'g'));

        action = (ActionBase) registry.get("GravarComo");
        add(new ActionMenuItem(action));

        action = (ActionBase) registry.get("ConfigurarProxy");
        if (action != null) {
            add(new JSeparator());
            add(new ActionMenuItem(action));
        }

        add(new JSeparator());

        action = (ActionBase) registry.get("Imprimir");
        add(new ActionMenuItem(action));

        action = (ActionBase) registry.get("Sair");
        if (action != null) {
            add(new JSeparator());
            add(new ActionMenuItem(action, 's'));
        }
    }

}
