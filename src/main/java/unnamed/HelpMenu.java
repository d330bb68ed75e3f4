package unnamed;

import javax.swing.JMenu;
import javax.swing.JSeparator;

/**
 * Help menu whose first three entries appear only when the registry holds an action under that
 * key. The general help, About and version items are always added.
 */
public class HelpMenu extends JMenu {
    public HelpMenu(ActionRegistry ar, String title, String description, String version, String copyright) {
        super("Ajuda");
        setMnemonic('a');

        FocusAwareAction fillingHelp = (FocusAwareAction) ar.get("AjudaPreenchimento");
        FocusAwareAction topicsHelp = (FocusAwareAction) ar.get("AjudaTemas");
        FocusAwareAction wizard = (FocusAwareAction) ar.get("Wizard");
        HelpAction ha = new HelpAction();

        // A missing registry entry leaves no gap. The separator still follows whatever entries
        // were added.
        if (fillingHelp != null) add(new ActionMenuItem(fillingHelp));
        if (topicsHelp != null) add(new ActionMenuItem(topicsHelp));
        if (wizard != null) add(new ActionMenuItem(wizard));

        add(new ActionMenuItem(ha));

        add(new JSeparator());

        FocusAwareAction aboutAction = new AboutAction(title, description, version, copyright);
        add(new ActionMenuItem(aboutAction));

        FocusAwareAction versionDataAction = new VersionDataAction(title, description, version, copyright);
        add(new ActionMenuItem(versionDataAction));
    }
}
