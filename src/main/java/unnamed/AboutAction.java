package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class AboutAction extends FocusAwareAction {

    private String productName;
    private String version;
    private String author;
    private String copyright;

    public AboutAction(final String productName, final String version,
        final String author, final String copyright) {
        super("Acerca de ...",
            Icons.getDefaultIcon(), Icons.getDefaultIcon(), null);
        this.productName = productName;
        this.version = version;
        this.author = author;
        this.copyright = copyright;
    }

    public void actionPerformed(final ActionEvent e) {
        try {
            super.actionPerformed(e);
        } catch(CancelException ce) {
            return;
        }
        // Uses the main window as the dialog owner when it is a JFrame; otherwise the shared Swing
        // root frame is used.
        if (AppWindow.getInstance() instanceof JFrame) {
            new AboutDialog((JFrame)AppWindow.getInstance(), productName, version, author, copyright).setVisible(true);
        } else {
            new AboutDialog(JOptionPane.getRootFrame(), productName, version, author, copyright).setVisible(true);
        }
    }

}
