package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class VersionDataAction extends FocusAwareAction {

	private String versionId;
	private String versionDate;
	private String versionNote;
	private String versionLabel;
	
	public VersionDataAction(final String id, final String date, final String note, final String label) {
		super("Dados da Versão", Icons.getDefaultIcon(), Icons
				.getDefaultIcon(), null);
		
		versionId = id;
		versionDate = date;
		versionNote = note;
		versionLabel = label;
	}


	/**
	 * A CancelException from the superclass aborts the action before any dialog is shown.
	 */
	public void actionPerformed(final ActionEvent e) {
		try {
			super.actionPerformed(e);
		} catch (CancelException ce) {
			return;
		}

		// The dialog needs a JFrame owner; when the active window is not a frame, the shared root
		// frame is used instead.
		if (AppWindow.getInstance() instanceof JFrame)
			new ReleaseNotesDialog((JFrame) AppWindow.getInstance(),versionId,versionDate,versionNote,versionLabel).setVisible(true);
		else
			new ReleaseNotesDialog(JOptionPane.getRootFrame(),versionId,versionDate,versionNote,versionLabel).setVisible(true);
		
	}

}
