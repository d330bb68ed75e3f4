/*
 * Shows a modal, fixed-size "about" box: the application icon and the product name across the top,
 * the version text in the middle, and a close button at the bottom. The dialog listens to its own
 * button and disposes itself when the button is clicked.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Acerca de: the program's name and version, built like ReleaseNotesDialog.
 */
public class AboutDialog extends JDialog implements ActionListener {

  public AboutDialog(Frame parent, String productName, String version, String documentType, String documentSubtype) {
    super(parent);
    // Modal, so once the caller makes the dialog visible, that call blocks until the dialog is
    // closed.
    setModal(true);
    setResizable(false);
    setTitle("Acerca de " + productName);

    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);
    toolBar.add(new JLabel(Icons.loadIcon(AppConfig.appIcon)));
    // The glue takes up the spare width, so the name label added after it sits at the toolbar's
    // right end.
    toolBar.add(Box.createHorizontalGlue());

    JLabel label = new JLabel(productName);
    Font f = label.getFont();
    // Bold, and five points larger than the label's default font.
    label.setFont(new Font(f.getFontName(), Font.BOLD, f.getSize() + 5));
    label.setBorder(new EmptyBorder(5, 5, 5, 5));
    toolBar.setMargin(new Insets(5, 5, 5, 5));
    toolBar.add(label);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(toolBar, BorderLayout.NORTH);
    getContentPane().add(new JLabel("Versão " + version, SwingConstants.CENTER), BorderLayout.CENTER);

    JPanel bPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JButton closeButton = new JButton("Fechar");
    closeButton.addActionListener(this);
    bPanel.add(closeButton);
    getContentPane().add(bPanel, BorderLayout.SOUTH);

    setSize(300, 180);
    // Comes after setSize so the dialog is centred using its final size.
    setLocationRelativeTo(parent);
  }

  public void actionPerformed(ActionEvent e) {
    dispose();
  }
}
