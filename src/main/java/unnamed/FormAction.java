package unnamed;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public abstract class FormAction extends FocusAwareAction
{
	public EntryStore formStore;
	public TaxReference currentForm;
	public List listeners;

	public FormAction(String name, Icon smallIcon, Icon icon, KeyStroke keyStroke)
	{
		super(name, smallIcon, icon, keyStroke);
	}

	/**
	 * The tree is told of every form this action creates, so it selects it.
	 */
	public void setFormTree(FormTree tree)
	{
		addListener(tree);
	}

	/**
	 * Runs the base action and, unless it was cancelled, creates the form
	 * later on the event queue and notifies the listeners.
	 */
	public void actionPerformed(ActionEvent event)
	{
		try
		{
			// CancelException from the base action aborts the command. Nothing is created and no
			// listener hears of it.
			super.actionPerformed(event);
		}
		catch (CancelException e)
		{
			return;
		}

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Checked again when the task runs, because the form may have been created since
				// the click.
				if (isAvailable(currentForm))
				{
					// Listeners are told only after the value is stored, so their selection finds
					// the new form.
					formStore.put(currentForm, computeValue());

					if (listeners != null)
						for (Iterator i = listeners.iterator(); i.hasNext();)
							((ErrorSelectionListener) i.next()).formSelected(currentForm);
				}
			}
		});
	}

	public abstract Object computeValue();

	/**
	 * 
	 * @param form -
	 *            the form to check if creation is allowed to go ahead
	 */
	public boolean isAvailable(TaxReference form)
	{
		// Available only when a store exists and it has no entry for this form yet.
		return formStore != null && formStore.resolve(form) == null;
	}

	public boolean isEnabled()
	{
		return super.isEnabled() && isAvailable(currentForm);
	}

	public void addListener(ErrorSelectionListener listener)
	{
		// The list is created on first use. Duplicate listeners are notified more than once.
		if (listeners == null) listeners = new ArrayList();
		listeners.add(listener);
	}
}
