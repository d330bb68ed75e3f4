/*
 * Shows one component below a bar whose right-hand button hides or shows it. setOpen is the one
 * place that changes the state, setting the content's visibility and the button's icon and text
 * together; the button's listener reads the current visibility to pick the opposite.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A part of a quadro that the user can close and open again with the button on its top.
 */
public class FieldContainer extends JPanel {

	private final JComponent content;
	private final JButton toggle = new JButton();

	public FieldContainer(final JComponent content) {
		super(new BorderLayout());
		this.content = content;
		toggle.setFocusable(false);
		toggle.setBorderPainted(false);
		toggle.setContentAreaFilled(false);
		toggle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setOpen(!content.isVisible());
			}
		});
		JPanel bar = new JPanel(new BorderLayout());
		bar.setOpaque(false);
		bar.add(toggle, BorderLayout.EAST);
		add(bar, BorderLayout.NORTH);
		add(content, BorderLayout.CENTER);
		// Starting open sets the button's icon and text before the panel is first shown.
		setOpen(true);
	}

	public void setOpen(boolean open) {
		content.setVisible(open);
		toggle.setIcon(Icons.loadSmallIcon(open ? AppConfig.colapsarQuadroIcon : AppConfig.expandirQuadroIcon));
		toggle.setText(open ? "Fechar" : "Abrir");
		// revalidate lets the layout take back or give back the content's space.
		revalidate();
	}
}
