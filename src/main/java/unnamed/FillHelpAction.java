package unnamed;

import java.awt.event.ActionEvent;

/**
 * Ajuda no preenchimento: opens the help panel at the page of the quadro and the field that has
 * the focus.
 */
public class FillHelpAction extends FocusAwareAction {

    private HelpController helpController;

    public FillHelpAction(HelpController helpController) {
        super("Ajuda no preenchimento", Icons.loadSmallIcon(AppConfig.ajudaCamposIcon),
                Icons.loadIcon(AppConfig.ajudaCamposIcon), null);
        this.helpController = helpController;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            super.actionPerformed(e);
        } catch (CancelException ce) {
            return;
        }
        // The panel is shown first, so the page is laid out before it scrolls to the field.
        GuiManager.showBottomPanel();
        helpController.showHelp();
    }
}
