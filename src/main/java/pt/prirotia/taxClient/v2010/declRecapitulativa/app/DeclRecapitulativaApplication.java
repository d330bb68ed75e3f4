/*
 * Starts the desktop window for the recapitulative declaration. main installs a look and feel,
 * builds the window, turns off the default close action and then shows the window maximized on the
 * event thread. The constructor checks the Java version, initializes the window, reads the prod
 * property and builds the content panel through createContentPanel. It then adds the menu bar and
 * a closing listener and starts an update check, and any exception along the way goes to
 * ErrorHandler. The window also listens to its own resize events and keeps itself at the
 * configured minimum size.
 */
package pt.prirotia.taxClient.v2010.declRecapitulativa.app;

import com.jgoodies.plaf.plastic.PlasticXPLookAndFeel;

import java.awt.EventQueue;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import unnamed.AppConfig;
import unnamed.AppProperties;
import unnamed.AppWindow;
import unnamed.DeclarationApp;
import unnamed.ErrorHandler;
import unnamed.Icons;
import unnamed.PFLookAndFeel;
import unnamed.TitleSettable;
import unnamed.VersionChecker;
import unnamed.WindowInitializer;

/**
 * Esta classe faz o papel de Main para a aplicacao
 * 
 */
@SuppressWarnings("serial")
public class DeclRecapitulativaApplication extends AppWindow implements TitleSettable, ComponentListener {
	public DeclRecapitulativaApplication() {
		super("Declaração Recapitulativa");
		try {
			// The check compares strings character by character, so "1.4.1_07" is below "1.4.2"
			// and the app shows a dialog and exits with status 1.
			if (System.getProperty("java.version").compareTo("1.4.2") < 0) {
				JOptionPane
						.showMessageDialog(
								this,
								"<html>Detectámos que está a utilizar uma versão da " + "máquina virtual Java não suportada por esta aplicação.<br>"
										+ "Deverá utilizar a versão 1.4.2, 1.5.x, 1.6.0_01 ou " + "superior.</b></html>", "Informação", JOptionPane.INFORMATION_MESSAGE);
				System.exit(1);
			}
			
			WindowInitializer.initialize(this);
			
			// Only the exact value "false" turns production off; an absent property or any other
			// value leaves it unchanged.
			if (System.getProperty("prod") != null) {
				if (System.getProperty("prod").equals("false")) {
					AppProperties.setProduction(false);
				}
			}
			
			// createContentPanel is public and can be overridden; the panel built here supplies
			// both the menu bar and the exit action.
			final DeclarationApp contentPanel = createContentPanel();
			setIconImage(Icons.loadImage("icon.gif"));
			setSize(AppConfig.windowSize);
			if (AppConfig.showMenu) {
				setJMenuBar(contentPanel.getMenuBar());
			}

			getContentPane().add(contentPanel);

			// Closing the window only asks the content panel to confirm, because main sets
			// DO_NOTHING_ON_CLOSE and leaves the decision to fireExitAction.
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					contentPanel.fireExitAction();
				}
			});
			// The window registers itself so componentResized can enforce the minimum size.
			addComponentListener(this);

			final VersionChecker checker = new VersionChecker("Declaração Recapitulativa", AppProperties.version, "v2010");
			checker.checkForUpdates();

		} catch (Exception e) {
			final ErrorHandler errorHandler = new ErrorHandler();
			errorHandler.handle(e);
		}
	}
	
	public void componentHidden(ComponentEvent e) {
		// Ignore
	}

	public void componentMoved(ComponentEvent e) {
		// Ignore
	}

	public void componentResized(ComponentEvent e) {
		// Returns early only when both sides are strictly larger than the minimums. With minimums
		// of 800 and 600, a 700x900 window is resized to 800x900.
		if (this.getWidth() > AppConfig.minGuiWidth && this.getHeight() > AppConfig.minGuiHeight) {
			return;
		}

		this.setSize(Math.max(this.getWidth(), AppConfig.minGuiWidth), Math.max(this.getHeight(), AppConfig.minGuiHeight));
	}

	public void componentShown(ComponentEvent e) {
		// Ignore
	}

	/**
	 * Cria o painel de conteúdo
	 */
	public DeclarationApp createContentPanel() {
		return new DeclarationApp(this, null);
	}

	/**
	 * Metodo main da classe
	 */
	public static void main(String[] args) {
		try {
			// Throwable is caught, so any failure here leaves the default look and feel in place
			// and startup continues.
			PlasticXPLookAndFeel.setHighContrastFocusColorsEnabled(true);
			UIManager.setLookAndFeel(new PFLookAndFeel());
		} catch (Throwable e) {
			System.err.println("Could not set Plastic LaF. Using default.");
		}
		// The window is built on the calling thread; only showing and maximizing it are queued to
		// the event thread.
		final DeclRecapitulativaApplication app = new DeclRecapitulativaApplication();
		app.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				app.setVisible(true);
				// Maximizing is applied after the window becomes visible, inside the same queued
				// task.
				app.setExtendedState(JFrame.MAXIMIZED_BOTH);
			}
		});
	}
}
