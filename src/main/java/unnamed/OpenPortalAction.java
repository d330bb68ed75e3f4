/*
 * Opens AppProperties.portalUrl in the system browser through BrowserLauncher, unless the
 * inherited handler throws CancelException, in which case nothing is opened.
 */
package unnamed;

import java.awt.event.ActionEvent;

public class OpenPortalAction extends FocusAwareAction implements Clickable {

	public OpenPortalAction() {
		super(
			"Abrir Portal das Finanças", Icons.loadIcon("Logo_DE.png"),
			Icons.loadIcon("Logo_DE.png"), "<html>Abrir <b>Portal das Finanças</b> no browser</html>", null);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			super.actionPerformed(e);
		} catch (CancelException ce) {
			return;
		}
		BrowserLauncher.openUrl(AppProperties.portalUrl);
	}

}
