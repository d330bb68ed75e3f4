/*
 * Builds the Funções menu from actions looked up by name in a registry, with one menu item per
 * action.
 */
package unnamed;

import javax.swing.JMenu;

public class FunctionsMenu extends JMenu {
    public FunctionsMenu(ActionRegistry registry) {
        super("Funções");
        setMnemonic('u');
        final FocusAwareAction validate = (FocusAwareAction) registry.get("Validar");
        final FocusAwareAction simulate = (FocusAwareAction) registry.get("Simular");
        final FocusAwareAction submit = (FocusAwareAction) registry.get("Submeter");
        final FocusAwareAction replace = (FocusAwareAction) registry.get("Substituir");
        // Validar is added unconditionally; the other three appear only when the registry returns
        // them, always after it and in this order.
        this.add(new ActionMenuItem(validate));
        if(simulate!=null)
            this.add(new ActionMenuItem(simulate));
        if(submit!=null)
            this.add(new ActionMenuItem(submit));
        if(replace!=null)
            this.add(new ActionMenuItem(replace));
    }       
}
