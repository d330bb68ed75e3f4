package unnamed;

import java.util.Map;

/**
 * Declaração Recapitulativa
 * 
 * prevents new and delete operations.
 */
public class FixedAttachmentMenu extends AttachmentMenu {

	/**
	 * Menus stay but never offer new or delete entries.
	 */
	public FixedAttachmentMenu(EntryStore entries, FormTree formTree, ActionRegistry newActions, ActionRegistry deleteActions, Map options) {
		super(entries, formTree, newActions, deleteActions, options);
	}
	/**
	 * Left empty on purpose so no new-form actions appear.
	 */
	@Override
	public void populateNewPopup(ActionRegistry actionRegistry, Map config) {
		// Prevent new operations
	}
	/**
	 * Left empty on purpose so no delete actions appear.
	 */
	@Override
	public void populateDeletePopup(ActionRegistry actionRegistry, Map config) {
		// Prevent delete operations
	}
} // end of class FixedAttachmentMenu
