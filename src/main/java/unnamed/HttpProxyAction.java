package unnamed;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Action that sets the proxy for http connections.
 */
public class HttpProxyAction extends FocusAwareAction {

	/**
	 * These fields are shared across dialog openings, so each opening reuses the same components.
	 */
	private final JTextField serverField = new JTextField(15);
	private final JTextField portField = new JTextField(8);
	private final JCheckBox enabledBox = new JCheckBox();

	public HttpProxyAction() {
		super("Configurar Proxy HTTP...", Icons.loadSmallIcon(AppConfig.configurarIcon), null, null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Cancelling the dialog throws, and the exception is swallowed here, so cancel leaves
		// ProxyConfig unchanged.
		try {
			super.actionPerformed(e);
			showDialog();
		} catch (Exception ex) {
			return;
		}
	}

	private void showDialog() {
		JPanel panel = buildPanel();
		boolean wasEnabled = ProxyConfig.isEnabled();
		String server = null;
		String port = null;
		boolean valid;

		// The dialog reopens until the input is valid; errors appear on the status bar, not in the
		// dialog.
		do {
			valid = true;
			int option = JOptionPane.showOptionDialog(
				AppWindow.getInstance(),
				panel,
				"Configuração de Proxy HTTP",
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				new Object[] { "Aplicar", "Cancelar" },
				"Aplicar"
			);
			// Only "Aplicar" returns OK_OPTION (index 0); Cancelar or closing the window returns
			// another value, and puts back the enabled setting that the checkbox may have changed.
			if (option != JOptionPane.OK_OPTION) {
				ProxyConfig.setEnabled(wasEnabled);
				throw new RuntimeException("User cancelled");
			}

			// With the proxy disabled no validation runs, and null server and port are stored
			// below.
			if (enabledBox.isSelected()) {
				server = serverField.getText();
				if (server == null || server.trim().equals("")) {
					AppWindow.getInstance().showMessage("Terá que definir um nome para o Servidor de Proxy HTTP");
					valid = false;
				}

				if (valid) {
					port = portField.getText();
					try {
						if (port == null || port.equals("")) {
							AppWindow.getInstance().showMessage("Terá que definir um valor para o Porto do Servidor de Proxy HTTP");
							valid = false;
						} else {
							// The port is only checked to parse as an int; range is not checked,
							// and the text is stored as typed.
							Integer.parseInt(port);
						}
					} catch (NumberFormatException nfe) {
						AppWindow.getInstance().showMessage("Valor do porto do Servidor de Proxy HTTP inválido. Insira um número inteiro válido!");
						valid = false;
					}
				}
			}
		} while (!valid);

		// The server is stored as typed, without trimming.
		ProxyConfig.setServer(server);
		ProxyConfig.setPort(port);
		ProxyConfig.setEnabled(enabledBox.isSelected());
	}

	private JPanel buildPanel() {
		JPanel panel = new JPanel(new GridLayout(3, 1, 2, 2));

		panel.add(new JLabel("Usar Proxy HTTP  "));
		// Each buildPanel call adds one more listener to the shared checkbox.
		enabledBox.addActionListener(new ActionListener() {
			{
				// The instance initializer loads the current settings into the fields as soon as
				// the listener is created.
				syncFromSettings();
			}
			public void syncFromSettings() {
				enabledBox.setSelected(ProxyConfig.isEnabled());
				setFieldsEditable(ProxyConfig.isEnabled());

				if (ProxyConfig.isConfigured()) {
					setFieldValues(ProxyConfig.getServer(), ProxyConfig.getPort());
				} else {
					setFieldValues("", "");
				}
			}
			public void actionPerformed(ActionEvent e) {
				// Toggling the box writes to ProxyConfig at once, before Aplicar; Cancelar puts the
				// old value back (showDialog).
				ProxyConfig.setEnabled(enabledBox.isSelected());
				setFieldsEditable(enabledBox.isSelected());
			}

			private void setFieldsEditable(boolean enabled) {
				serverField.setEditable(enabled);
				portField.setEditable(enabled);
			}

			private void setFieldValues(String server, String port) {
				serverField.setText(server);
				portField.setText(port);
			}
		});
		enabledBox.setToolTipText("Para utilizar um Proxy HTTP nas definições de ligação seleccionar esta caixa");
		panel.add(enabledBox);

		panel.add(new JLabel("Servidor:"));
		serverField.setToolTipText("Nome do Servidor de Proxy HTTP");
		panel.add(serverField);

		panel.add(new JLabel("Porto:"));
		portField.setToolTipText("Porto do Servidor de Proxy HTTP");
		panel.add(portField);

		// Focus is requested later, so it applies after the dialog has been shown.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				serverField.requestFocus();
			}
		});

		return panel;
	}

	@Override
	public boolean isEnabledByDefault() {
		return false;
	}
}
