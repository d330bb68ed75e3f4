package unnamed;

import javax.swing.DefaultCellEditor;

import pt.opensoft.swing.base.JMoneyTextField;

public class MoneyCellEditor extends DefaultCellEditor {
    private final MoneyCellField owner;
    
    public MoneyCellEditor(MoneyCellField owner, JMoneyTextField cb) {
        super(cb);
        this.owner = owner;
        // Replaces DefaultCellEditor's own delegate; the listener is registered by hand because
        // super added the old one.
        delegate = new EditorListener(this, owner, cb);
        cb.addActionListener(delegate);
        // The editor always shows the focus border, matching a focused renderer cell.
        cb.setBorder(TableFieldPanel.focusBorder);
    }
}
