package unnamed;

import javax.swing.JMenu;

public class FunctionsMenu extends JMenu {
    /**
     * The validate item is always added and assumes "Validar" is registered; the other actions are
     * optional.
     */
    public FunctionsMenu(ActionRegistry registry) {
        super("Funções");
        setMnemonic('u');
        final ActionBase validate = (ActionBase) registry.get("Validar");
        final ActionBase simulate = (ActionBase) registry.get("Simular");
        final ActionBase submit = (ActionBase) registry.get("Submeter");
        final ActionBase replace = (ActionBase) registry.get("Substituir");
        this.add(new ActionMenuItem(validate));
        if(simulate!=null)
            this.add(new ActionMenuItem(simulate));
        if(submit!=null)
            this.add(new ActionMenuItem(submit));
        if(replace!=null)
            this.add(new ActionMenuItem(replace));
    }       
}
