/*
 * Combo box whose constructors each install CustomComboUI, pin the minimum and maximum size to the
 * preferred size, and set a TypeAheadSelector as the key selection manager. The preferred height
 * is fixed at 20 pixels, and only the width follows the superclass. The typed prefix is cleared
 * when the popup hides and when focus moves to a component that is not a JTable. minWidth supplies
 * the width for getFixedDimension.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Fixes the size of a combo box and prevents dynamic size change.
 */
public class FixedWidthComboBox extends JComboBox {
	public int minWidth;

	public FixedWidthComboBox() {
		super();
		this.setUI(new CustomComboUI());
		// The size is pinned after setUI because Swing computes the preferred size through the
		// installed UI delegate.
		this.setMinimumSize(this.getPreferredSize());
		this.setMaximumSize(this.getPreferredSize());
		this.minWidth = 0;
		this.installKeySelection();
	}

	public FixedWidthComboBox(ComboBoxModel aModel) {
		super(aModel);
		this.setUI(new CustomComboUI());
		this.setMinimumSize(this.getPreferredSize());
		this.setMaximumSize(this.getPreferredSize());
		this.minWidth = 0;
		this.installKeySelection();
	}

	public FixedWidthComboBox(Object[] items) {
		super(items);
		this.setUI(new CustomComboUI());
		this.setMinimumSize(this.getPreferredSize());
		this.setMaximumSize(this.getPreferredSize());
		this.minWidth = 0;
		this.installKeySelection();
	}

	public FixedWidthComboBox(Vector items) {
		super(items);
		this.setUI(new CustomComboUI());
		this.setMinimumSize(this.getPreferredSize());
		this.setMaximumSize(this.getPreferredSize());
		this.minWidth = 0;
		this.installKeySelection();
	}

	private void installKeySelection() {
		this.keySelectionManager = new TypeAheadSelector(this);
	}

	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}

	public Dimension getSize() {
		return super.getSize();
	}

	public Dimension getPreferredSize() {
		return new Dimension(super.getPreferredSize().width, 20);
	}

	public void setSize(int width, int height) {
		super.setSize(width, height);
	}

	public void setSize(Dimension d) {
		super.setSize(d);
	}

	public void setPreferredSize(Dimension d) {
		// minWidth only grows here, so it keeps the largest width passed so far.
		this.setMinWidth(Math.max(d.width, this.minWidth));
		super.setPreferredSize(d);
	}

	public Dimension getFixedDimension() {
		Dimension d = this.getSize();
		// A minWidth below 1 is replaced once by the current width, so later calls keep returning
		// that width even if the box resizes.
		if (this.minWidth < 1) {
			this.minWidth = d.width;
		}
		return new Dimension(this.minWidth, d.height);
	}

	public boolean selectWithKeyChar(char keyChar) {

		return super.selectWithKeyChar(keyChar);
	}

	@Override
	public void processFocusEvent(FocusEvent e) {

		// With no key selection manager, the event is dropped, and superclass focus handling is
		// skipped as well.
		if (this.keySelectionManager == null)
			return;

		int type = e.getID();
		switch (type) {
		case FocusEvent.FOCUS_LOST:
			Component opposite = e.getOppositeComponent();

			// When focus moves into a JTable, or the opposite component is unknown, the typed
			// prefix is kept.
			if (opposite != null && !(opposite instanceof JTable)) {
				((TypeAheadSelector) this.keySelectionManager).clearPrefix();
			}
			break;
		default:
			break;
		}

		super.processFocusEvent(e);

	}

	@Override
	public void hidePopup() {
		super.hidePopup();
		((TypeAheadSelector) this.keySelectionManager).clearPrefix();
		
	}

}
