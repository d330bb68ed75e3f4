/*
 * Builds the "Ajuda" menu. Filling-help, topics and wizard actions are looked up in the registry
 * by name, followed by a new HelpAction, a separator, and then about and version-data actions
 * built from the name, version, type and subtype passed in.
 */
package unnamed;

import javax.swing.JMenu;
import javax.swing.JSeparator;

public class HelpMenu extends JMenu {
    public HelpMenu(ActionRegistry registry, String appName, String version, String documentType, String documentSubtype) {
        super("Ajuda");
        setMnemonic('a');

        FocusAwareAction fillingHelp = (FocusAwareAction) registry.get("AjudaPreenchimento");
        FocusAwareAction topicsHelp = (FocusAwareAction) registry.get("AjudaTemas");
        FocusAwareAction wizard = (FocusAwareAction) registry.get("Wizard");
        HelpAction helpAction = new HelpAction();

        // A registry name with no action only leaves its item out, so the menu may start directly
        // with the HelpAction item.
        if (fillingHelp != null) add(new ActionMenuItem(fillingHelp));
        if (topicsHelp != null) add(new ActionMenuItem(topicsHelp));
        if (wizard != null) add(new ActionMenuItem(wizard));

        add(new ActionMenuItem(helpAction));

        add(new JSeparator());

        FocusAwareAction aboutAction = new AboutAction(appName, version, documentType, documentSubtype);
        add(new ActionMenuItem(aboutAction));

        FocusAwareAction versionDataAction = new VersionDataAction(appName, version, documentType, documentSubtype);
        add(new ActionMenuItem(versionDataAction));
    }
}
