/*
 * A Ctrl+V action labelled "Colar" that pastes into whichever text component its FocusedTextAction
 * holds, and does nothing when that is null.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class PasteAction  extends FocusAwareAction {

  private FocusedTextAction focusedText;
  
  public PasteAction() {     
    super("Colar",Icons.loadSmallIcon(AppConfig.pasteIcon), 
    		Icons.loadSmallIcon(AppConfig.pasteIcon),
        KeyStroke.getKeyStroke(KeyEvent.VK_V,InputEvent.CTRL_MASK));
    focusedText = new FocusedTextAction("Colar");
  } 

  @Override
  public void actionPerformed(ActionEvent e) {
    if (focusedText.getTextComponent() != null)
      focusedText.getTextComponent().paste();  
  }
}
