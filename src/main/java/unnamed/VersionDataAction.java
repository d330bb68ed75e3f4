/*
 * Menu action that shows the release-notes dialog for the given application name, version,
 * document type and subtype. The inherited actionPerformed runs first, and a CancelException from
 * it stops the dialog from opening.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class VersionDataAction extends FocusAwareAction {

	private String appName;
	private String version;
	private String documentType;
	private String documentSubtype;
	
	public VersionDataAction(final String appName, final String version, final String documentType, final String documentSubtype) {
		super("Dados da Versão", Icons.getDefaultIcon(), Icons
				.getDefaultIcon(), null);
		
		this.appName = appName;
		this.version = version;
		this.documentType = documentType;
		this.documentSubtype = documentSubtype;
	}


	public void actionPerformed(final ActionEvent e) {
		try {
			super.actionPerformed(e);
		} catch (CancelException ce) {
			return;
		}

		// The main window is the dialog's owner only when it is a JFrame; otherwise JOptionPane's
		// shared root frame is used.
		if (AppWindow.getInstance() instanceof JFrame)
			new ReleaseNotesDialog(AppWindow.getInstance(),appName,version,documentType,documentSubtype).setVisible(true);
		else
			new ReleaseNotesDialog(JOptionPane.getRootFrame(),appName,version,documentType,documentSubtype).setVisible(true);
		
	}

}
