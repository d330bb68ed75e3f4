/*
 * Card-layout panel for the intra-community declaration. It shows a header card under "DR" and,
 * when a form is added, builds a panel for the "Rosto" form. That panel is stored in forms and
 * added as a card under the address's display name.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Declaração Recapitulativa
 */
public class IntraCommunityPanel extends CardLayoutManager {
	public IntraCommunityPanel(EntryStore entries, HelpController helpNavigator, Map options) {
		super(entries, helpNavigator, options);
	}
	
	@Override
	public void attachPanel(KeyedPanel keyedPanel) {
		// The header card is keyed "DR", the same name getResourceFolder in DeclarationTree
		// documents for this declaration.
		this.cardPanel = keyedPanel;
		this.cardPanel.setLayout(cardLayout);
		this.cardPanel.add(createHeader(), "DR");
	}
	
	private JPanel createHeader() {
		JPanel header = new JPanel(new BorderLayout());
		header.add(new JLabel("<html><div align=\"center\"><h2>Transmissões Intracomunitárias</h2></div></html>", SwingConstants.CENTER), BorderLayout.CENTER);
		return header;
	}

	@Override
	public void addForm(TaxReference addr) {
		TabbedFormPanel formPnl = null;

		long started = System.currentTimeMillis();
		// The wait state is ended in finally, so it is cleared even when building the panel
		// throws.
		AppWindow.getInstance().startWaiting();
		try {
			if ("Rosto".equals(addr.name)) {
	            Log.log("Started creating rosto...");
	            formPnl = createRostoPanel(addr);
	            Log.log("Finished creating rosto...");
	        }
		} finally {
			AppWindow.getInstance().stopWaiting();
		}
		long finished = System.currentTimeMillis();
		Log.log("took " + (finished - started) + " ms");
		
		// The panel is copied into a final local so the queued runnable can use it.
		final TabbedFormPanel toEnable = formPnl;
		forms.put(addr.getDisplayName(), formPnl);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	// When the shared "readWrite" option is "N", the new form is closed for editing
            	// once it is built, and then the home view is refreshed.
            	if (sharedData != null  &&  sharedData.get("readWrite") != null  &&  "N".equals(sharedData.get("readWrite"))) {
            		toEnable.closeAll();
            	}
            	refreshHome();
            }
        });
		
		JPanel formPanel = new JPanel(new BorderLayout());
		formPanel.add(formPnl, BorderLayout.CENTER);

		// The card name matches the key used in forms, so both refer to the form by its display
		// name.
		cardPanel.add(formPanel, addr.getDisplayName());
	}
	
	public TabbedFormPanel createRostoPanel(TaxReference addr) {
		// The form model comes from resolving addr against the declaration, and changeListener is
		// passed along with it.
		return RostoPanelFactory.create(this, "Rosto", (FormModel) declaration.resolve(addr), changeListener);
	}
} // end of class IntraCommunityPanel
