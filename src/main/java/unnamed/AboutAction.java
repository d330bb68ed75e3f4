/*
 * Opens an about dialog showing the product name, version, document type and subtype given at
 * construction. The inherited handler runs first, and if it throws CancelException nothing is
 * shown. The dialog's owner is the application window when that window is a JFrame; otherwise it
 * is Swing's shared root frame.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class AboutAction extends FocusAwareAction {

    private String productName;
    private String version;
    private String documentType;
    private String documentSubtype;

    public AboutAction(final String productName, final String version,
        final String documentType, final String documentSubtype) {
        super("Acerca de ...",
            Icons.getDefaultIcon(), Icons.getDefaultIcon(), null);
        this.productName = productName;
        this.version = version;
        this.documentType = documentType;
        this.documentSubtype = documentSubtype;
    }

    public void actionPerformed(final ActionEvent e) {
        try {
            super.actionPerformed(e);
        } catch(CancelException ce) {
            return;
        }
        if (AppWindow.getInstance() instanceof JFrame) {
            new AboutDialog(AppWindow.getInstance(), productName, version, documentType, documentSubtype).setVisible(true);
        } else {
            new AboutDialog(JOptionPane.getRootFrame(), productName, version, documentType, documentSubtype).setVisible(true);
        }
    }

}
