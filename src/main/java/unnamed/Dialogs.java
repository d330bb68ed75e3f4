/*
 * Static Swing helpers for the submission screens. Text goes into HTML labels that can be bold or
 * coloured, with newlines turned into line breaks, wrapped at a given width and stripped of
 * accents. These labels make up a message panel: the message, any warnings one per row, and a
 * fixed notice that the declaration was not submitted. A separate helper builds a non-modal wait
 * dialog over the application window.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Dialogs {
  
  /**
   * Used both to replace newlines and as the break that wrapText inserts.
   */
  public static final String HTML_ENTER = "<br>";
  
  // Message panels
  
  public static JPanel buildMessagePanel(String msg, List warnings) {
    // The message goes NORTH, the warnings, one per row, CENTER and the closing notice SOUTH.
    JPanel pMsg = new JPanel(new BorderLayout(5,15));

    // A mensagem 
    pMsg.add(createHtmlLabel(msg,true),BorderLayout.NORTH);
        
    if (warnings != null) {
      JPanel pWarnings = new JPanel(new GridLayout(0,1));
      Iterator it = warnings.iterator();
      while (it.hasNext()) {
        Object war = it.next();
        // Each warning is indented with non-breaking spaces and a dash. Elements must be non-null
        // because toString is called on them.
        pWarnings.add(createHtmlLabel("&nbsp;&nbsp;&nbsp;-&nbsp;"+war.toString(),false));
      }
      pMsg.add(pWarnings,BorderLayout.CENTER);
    }
    
    pMsg.add(createHtmlLabel("A declaração <b>não</b> foi submetida.",false),BorderLayout.SOUTH);

    return pMsg;
  }
  
  // Format warnings
  
  public static String wrapText(String msg, int maxSize) {
    return StringUtils.wrapLines(msg,maxSize,HTML_ENTER);
  }
  
  public static JDialog createWaitDialog(JLabel text) {
    return createWaitDialog(text,true);
  }
  
   // Progress Dialog
  public static JDialog createWaitDialog(JLabel text,boolean realSubmission) {

    // Two equal rows, 20 pixels apart: the animation icon above the status text.
    JPanel panel = new JPanel(new GridLayout(2,1,0,20));
    
    JLabel label = new JLabel(Icons.loadIcon(AppConfig.submeterAnimacaoIcon));
    panel.add(label);
    
    // The caller's label is overwritten with a fixed status text. The caller keeps the reference
    // and can change it while the dialog is shown.
    text.setText("Comunicando com o servidor...");
    text.setHorizontalAlignment(SwingConstants.CENTER);
    panel.add(text);
    
    // An empty options array gives a pane with no buttons.
    JOptionPane pane = new JOptionPane(panel,JOptionPane.PLAIN_MESSAGE,JOptionPane.YES_NO_OPTION,
        null,new Object[0],null);
    JDialog dialog = pane.createDialog(AppWindow.getInstance(),"");
    dialog.setTitle(realSubmission ? "Em Submissão ..." : "Em Submissão (testes) ...");
    // Non-modal, so showing the dialog does not block the caller. Closing from the window frame is
    // disabled, so only code can dispose it.
    dialog.setModal(false);
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
     
    return dialog;
  }
  
  // Message widgets
  
  public static JLabel createHtmlLabel(String msg, boolean bold) {
    // Wraps at width 120, with no colour.
    return createHtmlLabel(msg,bold,120,null);
  }
  
  public static JLabel createHtmlLabel(String msg, boolean bold, int wordWrap, String color) {
    String str = "<html>";
    String end = "</html>";
    if (bold) {
      if (color!= null) {
        // The colour is put unquoted into the font tag's attribute.
        str = str+"<b><font color="+color+">";
        end = "</font></b>"+end;
      }
      else {
        str = str+"<b>";
        end = "</b>"+end;
      }
    }
    else {
      if (color!= null) {
        str = str+"<font color="+color+">";
        end = "</font>"+end;
      }
    }
    // Newlines become <br> before wrapping, so they are already line breaks when wrapText runs.
    String line = msg.replaceAll("\\n",HTML_ENTER);
    return new JLabel(str+StringUtils.stripAccents(wrapText(line, wordWrap),false)+end);
  }
  
  
  public static boolean isValid(Submission submission, String id) {
    return IdValidator.isValidId(id);
  }

}
