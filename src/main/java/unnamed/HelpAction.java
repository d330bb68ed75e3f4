/*
 * Action that opens the online help page in a browser once the focused field passes verification.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class HelpAction extends FocusAwareAction {
    public HelpAction() {
        // The null keystroke leaves the label equal to the name, with no shortcut suffix.
        super("Ajuda Online", //name
                Icons.loadSmallIcon(AppConfig.ajudaOnlineIcon), //icon
                Icons.loadSmallIcon(AppConfig.ajudaOnlineIcon),
                null
        );
    }

    public void actionPerformed(final ActionEvent event) {
        try {
            super.actionPerformed(event);
        } catch(CancelException nx) {
            return;
        }
        BrowserLauncher.openUrl(AppProperties.helpUrl);
    }
}
