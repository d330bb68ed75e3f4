package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Closes the bottom panel, triggered by the Escape key.
 */
public class ClosePanelAction extends FocusAwareAction {

  /**
   * @param name
   */
  public ClosePanelAction(String name) {
    // The same icon serves as both the small icon and the toolbar icon.
    this( name,
        Icons.loadIcon(AppConfig.fecharPainelIcon),
        Icons.loadIcon(AppConfig.fecharPainelIcon) );
  }

  /**
   * @param name
   * @param smallIcon
   * @param icon
   */
  public ClosePanelAction(String name, Icon smallIcon, Icon icon) {
    super(name, smallIcon, icon,
        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0) );
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    GuiManager.hideBottomPanel();
  }

}
