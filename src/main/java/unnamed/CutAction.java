package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * O texto contido no campo activo é movido para o clipboard
 * do Sistema Operativo e é removido do campo em questão;
 */
public class CutAction extends FocusAwareAction
{
	public CutAction()
	{
		super(
			"Cortar",
			Icons.loadSmallIcon(AppConfig.cutIcon),
			Icons.loadSmallIcon(AppConfig.cutIcon),
			KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
	}

	private FocusedTextAction focusTracker = new FocusedTextAction("Cortar");

	public void actionPerformed(ActionEvent event)
	{
		// Works on the last focused text field. With none, it does nothing.
		JTextComponent target = focusTracker.getTextComponent();

		if (target != null)
		{
			// The whole field is cut, not just the selection, and focus goes back to the field.
			target.selectAll();
			target.cut();
			target.requestFocus();
		}
	}
}
