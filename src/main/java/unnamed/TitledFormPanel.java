/*
 * Keeps a panel's title in step with a tree's selection: each time the selection changes, it reads
 * the newly selected node and sets the title from that node's label, from a formatted name taken
 * from the node's reference, or from both. The constructors fill in defaults from AppConfig and
 * pass the rest on to TitledPanel.
 */
package unnamed;

import java.awt.Color;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class TitledFormPanel
    extends TitledPanel
    implements TreeSelectionListener {

    private NamedType formatter;
    private boolean showValue;

    public TitledFormPanel(String title, NamedType formatter) {
        this(title,formatter,AppConfig.panelTitleColor,AppConfig.showPanelName);
    }
    
    public TitledFormPanel(
        String title,
        NamedType formatter,
        Color colors,
        boolean showValue) {
        this(title, formatter, colors,showValue,true);
    }

    public TitledFormPanel(
        String title,
        NamedType formatter,
        Color colors,
        boolean showValue,
        boolean forceShowName) {
        // There is no icon, and forceShowName is passed into TitledPanel's useControlColor
        // argument, which makes the header paint its gradient toward the control colour.
        super(null,title,colors,forceShowName);
        this.formatter = formatter;
        this.showValue = showValue;
    }

    public void valueChanged(TreeSelectionEvent e) {
        Log.log("TitledFormPanel.valueChanged: " + e);
        TreePath path = e.getNewLeadSelectionPath();
        if (path == null) {
            return;
        }
        // The last path component must be a FormTreeNode; any other node type throws
        // ClassCastException.
        FormTreeNode leaf = (FormTreeNode) path.getLastPathComponent();
        if (leaf == null) {
            return;
        }
        String value = null;
        if (leaf instanceof ReferenceNode) {
            ReferenceNode fieldLeaf = (ReferenceNode) leaf;
            TaxReference field = fieldLeaf.getTaxReference();
            value = formatter.format(field.name);
        }
        // Only ReferenceNode leaves yield a value. With showValue, a node labelled Quadro 05 with
        // value X gives "Quadro 05 - X". Without showValue and with no value, the title is left as
        // it was.
        if (value != null && showValue) {
            setTitle(leaf.getLabel() + " - " + value);
        }
        else if (value == null && showValue) {
            setTitle(leaf.getLabel());
        }
        else if (value != null && !showValue) {
            setTitle(value);
        }
    }

}
