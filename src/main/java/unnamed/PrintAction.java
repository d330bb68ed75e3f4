/*
 * Base for print actions: labelled "Imprimir", with the print icon in two sizes, bound to Ctrl+P,
 * and holding the EntryStore it acts on.
 */
package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public abstract class PrintAction extends FocusAwareAction {
  public EntryStore model;

  public PrintAction(EntryStore model) {
    super("Imprimir", Icons.loadSmallIcon(AppConfig.imprimirIcon),
          Icons.loadIcon(AppConfig.imprimirIcon), "Imprimir declaração",
          KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK));
    this.model = model;
  }
}
