/*
 * Modal, fixed-size dialog with a toolbar header of app icon and name, an HTML release-notes page,
 * and a "Fechar" button that disposes it. The page is read from a resource path built from
 * appPrefix and helpSuffix. Its #TITULO# and #VERSAO# placeholders are replaced with the app name
 * and version, then the label font is applied to all its text. If loading fails, the error is
 * logged and the dialog opens without the notes pane.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class ReleaseNotesDialog extends JDialog implements ActionListener {

  public ReleaseNotesDialog(Frame parent, String app, String version, String appPrefix, String helpSuffix) {
    super(parent);
    // Used only to log a failure to load the notes.
    LogManager log = LogManager.getDefault().getWrapper();

    setModal(true);
    setResizable(false);
    setTitle(app);

    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);
    
    JLabel label = new JLabel(Icons.loadIcon(AppConfig.appIcon));
    toolBar.add(label);
    toolBar.add(Box.createHorizontalGlue());

    label = new JLabel(app);
    Font f = label.getFont();
    // The title uses the same font, bold and 5 points larger.
    label.setFont(new Font(f.getFontName(),Font.BOLD,f.getSize()+5));
    label.setBorder(new EmptyBorder(5,5,5,5));
    toolBar.setMargin(new Insets(5,5,5,5));
    toolBar.add(label);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(toolBar,BorderLayout.NORTH);
    
    // The anonymous subclass gives the body fixed margins of 5 above and below and 8 on each side.
    final JPanel pPanel = new JPanel(new BorderLayout()) {
      @Override
      public Insets getInsets() {
        return new Insets(5,8,5,8);
      }
    };

    JEditorPane htmlPane = null;
    try {
    	htmlPane = loadReleaseNotes(app,version,appPrefix,helpSuffix);
		pPanel.add(htmlPane,BorderLayout.CENTER);
	} catch (IOException e) {
		log.error(e.getMessage(),e);
	}

    
    // Buttons
    
    JPanel bPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    JButton oKButton = new JButton("Fechar");
    oKButton.addActionListener(this);
    bPanel.add(oKButton);
    
    pPanel.add(bPanel,BorderLayout.SOUTH);

    getContentPane().add(pPanel, BorderLayout.CENTER);

    setSize(300, 380);
    setLocationRelativeTo(parent);
  }
  
  private JEditorPane loadReleaseNotes(String app, String version, String appPrefix, String helpSuffix) throws IOException {
  
    final JEditorPane htmlPane = new JEditorPane("text/html","");
    
    htmlPane.setEditable(false);
    Border border = new LineBorder(UIManager.getColor("Label.foreground"));
    htmlPane.setBorder(border);
    
    // For appPrefix "app" and helpSuffix "pt" the path is "/app/pt/ajuda/releaseNotesDialog.htm".
    String releaseNotes = HtmlPages.loadPageText(htmlPane,"/"+appPrefix+"/"+helpSuffix+
                                                 "/ajuda/releaseNotesDialog.htm");
    releaseNotes = StringUtils.replace(releaseNotes,"#TITULO#",app);
    releaseNotes = StringUtils.replace(releaseNotes,"#VERSAO#",version);
    htmlPane.setText(releaseNotes);
    
    // Styling must follow setText because it covers the range up to the document's current length.
    applyDefaultStyle(htmlPane);
    
    return htmlPane;
    
  }
  
  private void applyDefaultStyle(JEditorPane htmlPane) {
    Font font = UIManager.getFont("Label.font");
    // The cast holds because the HTML editor kit's document is a styled document.
    StyledDocument dd = (StyledDocument) htmlPane.getDocument();
    SimpleAttributeSet sas = new SimpleAttributeSet();
    StyleConstants.setFontFamily(sas,font.getFamily());
    StyleConstants.setFontSize(sas,font.getSize());
    // With replace false, only font family and size are merged in, and other attributes such as
    // bold are kept.
    dd.setCharacterAttributes(0,dd.getLength(),sas,false);
  }
  
  /**
   * Registered only on the close button, so any event closes the dialog.
   */
  public void actionPerformed(ActionEvent e) {
    dispose();
  }
}
