/*
 * Abstract Swing panel that keeps its named child components in componentHooks and listens to
 * their action, focus and key events. Qualifying events reach activate: actions on non-text
 * components, focus loss on text fields and areas, and releases of digit, Backspace or Enter keys.
 * activate runs prepareAction, saveState and onComponentActivated in that order, then queues
 * afterAction on the event dispatch thread. The focus helpers look a field up by tag, scroll it
 * into view inside a given scroll pane and open every enclosing FieldContainer; the nested variant
 * reaches into the FormPanel used as a table's cell editor. Static helpers build title panels,
 * labels and GridBagConstraints.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

import pt.opensoft.swing.base.JMoneyTextField;

public abstract class FormPanel extends JPanel implements FocusListener,
		ActionListener, KeyListener {

	/**
	 * Text of the description label in createTitlePanel.
	 */
	private String description;
	/**
	 * Shown in the left label of createTitlePanel and in every event log message.
	 */
	private String tableName;
	public TabbedFormPanel tabbedPanel;
	
	/**
	 * Components in this panel, hashed by string name.
	 */
	public Hashtable componentHooks;

	public FormPanel(TabbedFormPanel panel, String title, String id) {
		this.tabbedPanel = panel;
		description = title;
		tableName = id;
		componentHooks = new Hashtable();
	}
	
	/**
	 * Called first when a component of this panel is activated.
	 */
	public abstract void prepareAction();
	
	/**
	 * Refreshes this panel; called by onComponentActivated by default.
	 */
	public abstract void refreshPanel();
	
	/**
	 * Called after saveState when a component is activated.
	 */
	public void onComponentActivated(JComponent jComponent) {
		// Default third step of activate; subclasses may override it to react to the specific
		// component, which is null for activateDefault.
		refreshPanel();
	}

	/**
	 * Called after prepareAction when a component is activated.
	 */
	public abstract void saveState();

	/**
	 * Runs later on the event dispatch thread after an activation
	 * has been handled.
	 */
	public abstract void afterAction();

	
	/**
	 * Disables all components in this panel.
	 * 
	 */
	public void disableAll() {
		JComponent jComponent;
		Iterator it = componentHooks.values().iterator();

		// Components are also made non-focusable so keyboard traversal skips them, and text
		// components are made non-editable as well as disabled.
		while (it.hasNext()) {
			jComponent = (JComponent) it.next();
			jComponent.setEnabled(false);
			jComponent.setFocusable(false);
			if (jComponent instanceof JTextComponent)
				((JTextComponent) jComponent).setEditable(false);
		}
	}

	/**
	 * Adds any swing component to this context's collection of referencable
	 * components.
	 * 
	 * @param tag
	 *            A string that identifies this component.
	 * @param jComp
	 *            The component that can now be got by reference
	 *            <code>tag</code>.
	 */
	public void registerComponent(String tag, JComponent jComp) {
		// Hashtable rejects null keys and values, so a null tag or component throws
		// NullPointerException; reusing a tag replaces the earlier component.
		componentHooks.put(tag, jComp);
	}

	/**
	 * Sets focus on the given field.
	 * 
	 * @param jsp
	 *            scroll pane holding the field
	 * @param fieldId
	 *            id of the wanted field
	 */
	public void focusField(JScrollPane jsp, String fieldId) {

		final JComponent toFocus;

		// Lookup by the same tag used in registerComponent; an unknown tag only logs, with no
		// exception.
		toFocus = (JComponent) componentHooks.get(fieldId);

		if (toFocus != null) {
			toFocus.requestFocus();
			if (toFocus instanceof JTextField)
				((JTextField) toFocus).selectAll();
			// A registered scroll pane cannot take text input itself, so focus is passed on to the
			// component shown in its viewport.
			if (toFocus instanceof JScrollPane)
				((JScrollPane) toFocus).getViewport().getView().requestFocus();

			// The viewport is reset to the top before scrolling. The target rectangle is then
			// moved up by half the viewport height, so a 400-pixel viewport shifts it 200 pixels,
			// leaving room above the field.
			jsp.getViewport().setViewPosition(new Point(0, 0));
			Rectangle boundsWithin = HtmlPages.getBoundsWithin(toFocus, this);
			boundsWithin.translate(0, -1 * (jsp.getViewport()
					.getHeight() / 2));
			scrollRectToVisible(boundsWithin);
			
			// Every enclosing FieldContainer up to the root is opened, so the field can be seen.
			Container parent = toFocus.getParent();
			while(parent != null) {
				if (parent instanceof FieldContainer)
					((FieldContainer) parent).setOpen(true);
				parent = parent.getParent() ;
			}
			

		} else {
			Log.log("Focusing on an unexistent field " + fieldId);
		}
	}

	/**
	 * A null subField means the cell itself is the target; otherwise the target is a field inside
	 * the panel that edits that cell.
	 */
	public void focusTableFieldWithSub(final JScrollPane jsp,
			final String fieldId, final int rowIndex, final String columnKey,
			final String subField) {

		if (subField == null)
			focusTableField(jsp, fieldId, rowIndex, columnKey);
		else
			focusNestedTableField(jsp, fieldId, rowIndex, columnKey, subField);
	}

	/**
	 * Sets focus on the given cell of a table field.
	 * 
	 * @param jsp
	 *            scroll pane holding the field
	 * @param fieldId
	 *            id of the wanted field
	 */
	public void focusTableField(final JScrollPane jsp, final String fieldId,
			final int rowIndex, final String columnKey) {

		final JComponent jParentTable;
		final JTable jTable;
		final int columnIndex;

		try {
			jParentTable = (JComponent) componentHooks.get(fieldId);

			if (jParentTable != null) {
				// Only TableFieldEditor components are handled; any other registered component
				// just logs.
				if (jParentTable instanceof TableFieldEditor) {
					jTable = ((TableFieldEditor) jParentTable).getTable();
					jTable.requestFocusInWindow();
					// An empty table has no cell to select, so this only logs.
					if (jTable.getModel().getRowCount() > 0) {
						// The table model must implement ColumnIndexModel; any other model throws
						// ClassCastException, which the NullPointerException handler below does
						// not catch.
						columnIndex = ((ColumnIndexModel) jTable.getModel())
								.indexOf(columnKey);
						// With toggle false and extend true, the current selection is extended to
						// the target cell before its editor is started.
						jTable.changeSelection(rowIndex, columnIndex, false,
								true);
						jTable.editCellAt(rowIndex, columnIndex);
						// If editing could not start, for example for a row index out of range,
						// getEditorComponent returns null and the NullPointerException is logged
						// by the handler below.
						jTable.getEditorComponent().requestFocus();
	
						jsp.getViewport().setViewPosition(new Point(0, 0));
						Rectangle boundsWithin = HtmlPages.getBoundsWithin(jParentTable, this);
						boundsWithin.translate(0, -1 * (jsp.getViewport().getHeight() / 2));
						scrollRectToVisible(boundsWithin);						
						
						Container parent = jParentTable.getParent();
						while(parent != null) {
							if (parent instanceof FieldContainer)
								((FieldContainer) parent).setOpen(true);
							parent = parent.getParent() ;
						}
						
					} else {
						Log.log("Focusing on a tabular field with "
								+ jTable.getModel().getRowCount() + " rows!");
					}
	
				} else {
					Log.log("Focusing on a non tabular field.");
				}
	
			} else {
				Log.log("Focusing on an unexistent field " + fieldId);
			}
		} catch (NullPointerException ex) {
			Log.log("NullPointerException: [fieldid=" + fieldId
					+ "|rowIndex=" + rowIndex + "|columnId]\n"
					+ ex.getStackTrace());
		}
	}

	public void focusNestedTableField(final JScrollPane jsp, final String fieldId,
			final int rowIndex, final String columnKey, final String fieldSubId) {

		final JComponent jParentTable;
		final JTable jTable;
		final int columnIndex;
		final FormPanel editingPanel;
		final JComponent jSubTable;
		final JScrollPane jScroll;

		try {
			jParentTable = (JComponent) componentHooks.get(fieldId);

			if (jParentTable != null) {
				if (jParentTable instanceof TableFieldEditor) {
					jTable = ((TableFieldEditor) jParentTable).getTable();
					jTable.requestFocusInWindow();
					if (jTable.getModel().getRowCount() > 0) {
						columnIndex = ((ColumnIndexModel) jTable.getModel())
								.indexOf(columnKey);
						jTable.changeSelection(rowIndex, columnIndex, false,
								true);
						jTable.editCellAt(rowIndex, columnIndex);
						// The cell editor must be a FormPanel, since the sub-field is looked up in
						// that panel's own componentHooks and not in this panel's.
						editingPanel = (FormPanel) jTable.getEditorComponent();
						
						jScroll = ((TableFieldEditor) jParentTable)
								.getScrollPane();
						jSubTable = (JComponent) editingPanel.componentHooks
								.get(fieldSubId);

						if (jSubTable != null) {
							jSubTable.requestFocus();
							if (jSubTable instanceof JTextField)
								((JTextField) jSubTable).selectAll();
							
							
							// Two scrolls happen: first the outer scroll pane is moved using the
							// sub-field's bounds relative to this panel, then the table editor's
							// own scroll pane is moved using its bounds relative to the editing
							// panel.
							final Rectangle boundsWithin1;
							boundsWithin1 = HtmlPages.getBoundsWithin(
									jSubTable, this);
							jsp.getViewport().setViewPosition(new Point(0, 0));
							boundsWithin1.translate(0, -1 * (jsp.getViewport().getHeight() / 2));
							scrollRectToVisible(boundsWithin1);
							
							final Rectangle boundsWithin;
							boundsWithin = HtmlPages.getBoundsWithin(
									jSubTable, editingPanel);
							jScroll.getViewport().setViewPosition(new Point(0, 0));							
							boundsWithin.translate(0, -1 * (jScroll.getViewport().getHeight() / 2));
							editingPanel.scrollRectToVisible(boundsWithin);							
							
							Container parent = jSubTable.getParent();
							while(parent != null) {
								if (parent instanceof FieldContainer)
									((FieldContainer) parent).setOpen(true);
								parent = parent.getParent() ;
							}
							
						} else {
							Log.log("Focusing on an unexistent field " + fieldSubId);
						}
					} else {
						Log.log("Focusing on a tabular field with "
								+ jTable.getModel().getRowCount() + " rows!");
					}
	
				} else {
					Log.log("Focusing on a non tabular field.");
				}
	
			} else {
				Log.log("Focusing on an unexistent field " + fieldId);
			}
		} catch (NullPointerException ex) {
			Log.log("NullPointerException: [fieldid=" + fieldId
					+ "|rowIndex=" + rowIndex + "|columnId]\n"
					+ ex.getStackTrace());
		}
	}

	/**
	 * Text fields and areas are skipped here because they are activated on focus loss and key
	 * release instead, which avoids a second activation when Enter fires an action.
	 */
	public void actionPerformed(ActionEvent e) {
		Log.log("Action Performed on table " + tableName + " - " + e);

		// text fields and text areas are not activated by actions
		if ((e.getSource() instanceof JTextField)
				|| (e.getSource() instanceof JTextArea)) {
			return;
		}
		if (e.getSource() instanceof JComponent)
			activate((JComponent) e.getSource());
		else
			activateDefault();
	}

	/**
	 * The reverse of actionPerformed: only text fields and areas reach activate here.
	 */
	public void focusLost(FocusEvent e) {
		Log.log("Focus Lost on table " + tableName + " - " + e);

		// only text fields and text areas are activated when focus is lost
		if (!(e.getSource() instanceof JTextField)
				&& !(e.getSource() instanceof JTextArea)) {
			return;
		}
		if (e.getSource() instanceof JComponent)
			activate((JComponent) e.getSource());
		else
			activateDefault();
	}
	
	/**
	 * Last component reported by focusGained; getSelectedField uses it and selectComponent sets
	 * it.
	 */
	private JComponent	focusedComponent;
	/**
	 * Value of the money field when it last gained focus; keyReleased writes it back on Escape.
	 */
	private String		lastMoneyValue;
	
	public void focusGained(FocusEvent e) {
		Log.log("Focus Gained on table " + tableName + " - " + e);
		// A null component leaves the previously tracked component in place.
		if (e.getComponent() != null) {
			// keep track
			focusedComponent = (JComponent) e.getComponent();
		}
		if (e.getSource() instanceof JMoneyTextField) {
			lastMoneyValue = ((JMoneyTextField) e.getSource()).getValue();
		}
	}

	public void keyTyped(KeyEvent e2) {
		Log.log("KeyTyped on table " + tableName + ": " + e2);
	}

	public void keyPressed(KeyEvent e2) {
	}

	public void keyReleased(KeyEvent e2) {
		Log.log("KeyReleased on table " + tableName + ": " + e2);

		int kc2 = e2.getKeyCode();

		// Escape restores the snapshot taken in focusGained, discarding edits made since focus
		// arrived.
		if (kc2 == KeyEvent.VK_ESCAPE
				&& e2.getSource() instanceof JMoneyTextField) {
			((JMoneyTextField) e2.getSource()).setValue(lastMoneyValue);
		}

		// Each release of a digit, Backspace or Enter activates the panel, so typing "12"
		// activates twice; letters, Delete and arrow keys do not.
		if (kc2 >= KeyEvent.VK_0 && kc2 <= KeyEvent.VK_9
				|| kc2 == KeyEvent.VK_BACK_SPACE || kc2 == KeyEvent.VK_ENTER) {
			if (e2.getSource() instanceof JComponent) {
				activate((JComponent) e2.getSource());
			} else {
				activateDefault();
			}
		}
	}

	/**
	 * Prepares the panel, saves its state, notifies the activation and
	 * schedules afterAction on the event dispatch thread.
	 * 
	 * @param jComp the component that triggered the activation, or null
	 */
	public void activate(final JComponent jComp) {
		// The first three steps run at once in the caller's thread, while afterAction is queued.
		// It therefore runs only after the current event has been fully handled, even when
		// activate is itself called on the event dispatch thread.
		prepareAction();
		saveState();
		onComponentActivated(jComp);		
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {			
				afterAction();
			}
		});
		
				
	}

	/**
	 * Same as activate(null).
	 */
	public void activateDefault() {
		activate(null);
	}
	
	/**
	 * Returns the tag only while the tracked component still has focus, found by a linear identity
	 * scan. A focused component that reports to this listener but was never registered makes it
	 * throw.
	 */
	public String getSelectedField() {
		if (this.focusedComponent != null && this.focusedComponent.hasFocus()) {
			for (Object key : componentHooks.keySet()) {
				if (componentHooks.get(key) == focusedComponent) {
					return (String) key;
				}
			}
			throw new RuntimeException("selected component doesn't exist in componentHooks!");
		}
		else {
			return null;
		}
	}
	
	/**
	 * Null or unregistered components are ignored silently; only a registered one becomes the
	 * tracked component and gets focus.
	 */
	public void selectComponent(JComponent comp) {
		if (comp == null) {
			return;
		}
		Iterator it = componentHooks.keySet().iterator();
		while (it.hasNext()) {
			Object key = it.next();
			JComponent testComp = (JComponent) componentHooks.get(key);
			if (testComp == comp) {
				this.focusedComponent = comp;
				this.focusedComponent.requestFocus();
				return;
			}
		}
	}

	/**
	 * Left label shows tableName, centre label shows description; each look comes from a UIManager
	 * key when set, with AppConfig values as the fallback.
	 */
	public JPanel createTitlePanel() {
		JPanel jp6 = new JPanel();
		jp6.setLayout(new BorderLayout());
		jp6.setBackground(AppConfig.titleBg);

		{
			// Boolean.valueOf accepts any string, case-insensitively "true" giving true; when the
			// key is blank the panel's opacity is left unchanged.
			String opq = UIManager.getString("SubTitle.opaque");
			if (!StringUtils.isBlank(opq)) {
				try {
					boolean opaque = Boolean.valueOf(opq).booleanValue();
					jp6.setOpaque(opaque);
				} catch (Exception e) {
				}
			}		
		}
		
		Font tnFont = UIManager.getFont("SubTitle.fontNum");
		Font tFont = UIManager.getFont("SubTitle.fontLabel");
		// Without a SubTitle.fontLabel entry the label font is derived at AppConfig.titleFontSize,
		// and the number font then defaults to its bold form.
		if (tFont == null)
			tFont = UIManager.getFont("Label.font").deriveFont(
					AppConfig.titleFontSize);
		if (tnFont == null)
			tnFont = tFont.deriveFont(Font.BOLD);
		
		Color fgNum = UIManager.getColor("SubTitleNum.foregroundColor");
		Color bgNum = UIManager.getColor("SubTitleNum.backgroundColor");

		Color fgDesc = UIManager.getColor("SubTitleDesc.foregroundColor");
		Color bgDesc = UIManager.getColor("SubTitleDesc.backgroundColor");

		JLabel JLabel11 = new JLabel(tableName);
		JLabel11.setFont(tnFont);
		JLabel11.setForeground(fgNum != null ? fgNum : AppConfig.titleFg);
		JLabel11.setHorizontalAlignment(AppConfig.titleAlign);
		{
			// The number label is opaque only when this key reads true, so bgNum is painted only
			// in that case.
			String opq = UIManager.getString("SubTitleNum.opaque");
			if (!StringUtils.isBlank(opq)) {
				try {
					boolean opaque = Boolean.valueOf(opq).booleanValue();
					JLabel11.setOpaque(opaque);
				} catch (Exception e) {
					JLabel11.setOpaque(false);
				}
			} else {
				JLabel11.setOpaque(false);
			}		
		}
		
		if(bgNum != null) {
			JLabel11.setBackground(bgNum);
		}

		{
			// When the key is blank the header cell border is applied; it is left off only when
			// the key is set and reads other than "true".
			String b = UIManager.getString("SubTitleNum.useBorder");
			if (!StringUtils.isBlank(b)) {
				try {
					boolean border = Boolean.valueOf(b).booleanValue();
					if(border)
						JLabel11.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
				} catch (Exception e) {
					JLabel11.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
				}
			} else {
				JLabel11.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			}		
		}
		
		jp6.add(JLabel11, BorderLayout.WEST);

		JLabel11 = new JLabel(description);
		{
			String b = UIManager.getString("SubTitleDesc.useBorder");
			if (!StringUtils.isBlank(b)) {
				try {
					boolean border = Boolean.valueOf(b).booleanValue();
					if(border)
						JLabel11.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
				} catch (Exception e) {
					JLabel11.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
				}
			} else {
				JLabel11.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			}		
		}
		JLabel11.setFont(tFont);
		
		{
			String opq = UIManager.getString("SubTitleDesc.opaque");
			if (!StringUtils.isBlank(opq)) {
				try {
					boolean opaque = Boolean.valueOf(opq).booleanValue();
					JLabel11.setOpaque(opaque);
				} catch (Exception e) {
					JLabel11.setOpaque(false);
				}
			} else {
				JLabel11.setOpaque(false);
			}		
		}
		
		
		JLabel11.setForeground(fgDesc != null ? fgDesc : AppConfig.titleFg);
		if(bgDesc != null) {
			JLabel11.setBackground(bgDesc);
		}
		
		{
			// The key must hold a SwingConstants alignment as an integer; unparsable or rejected
			// values fall back to AppConfig.titleAlign.
			String align = UIManager.getString("SubTitleDesc.horizontalAlignment");
			if (!StringUtils.isBlank(align)) {
				try {
					JLabel11.setHorizontalAlignment(
							Integer.parseInt(align));
				} catch (Exception e) {
					JLabel11.setHorizontalAlignment(AppConfig.titleAlign);
				}
			} else {
				JLabel11.setHorizontalAlignment(AppConfig.titleAlign);
			}		
		}


		jp6.add(JLabel11, BorderLayout.CENTER);
		return jp6;
	}

	/**
	 * Shorthand with 5-pixel insets on every side and fill BOTH.
	 */
	public static void setConstraints(GridBagConstraints gc, int x, int y,
			int width, int height, double xiGrowth, double yiGrowth) {
		setConstraintsFull(gc, x, y, width, height, xiGrowth, yiGrowth, 5, 5,
				5, 5, GridBagConstraints.BOTH);
	}

	public static void setConstraintsFull(GridBagConstraints gc, int x, int y,
			int width, int height, double xiGrowth, double yiGrowth,
			int leftpadding, int rightpadding, int toppadding, int bottompadding,
			int fill) {

		/* Specifies the position of the component in the grid */
		gc.gridx = x;
		gc.gridy = y;
		/* Specifies the number of cells the component occupies */
		gc.gridwidth = width;
		gc.gridheight = height;
		/*
		 * Specifies the default amount of extra space given to any component
		 * resized by a layout manager
		 */
		gc.weightx = xiGrowth;
		gc.weighty = yiGrowth;
		/* Controls component resizing */
		gc.ipady = 2;
		// Internal padding is always 2 pixels each way, whatever the caller passes.
		gc.ipadx = 2;
		// Insets takes top, left, bottom, right, which differs from this method's left, right,
		// top, bottom parameter order.
		gc.insets = new Insets(toppadding, leftpadding, bottompadding, rightpadding);

		gc.fill = fill;
	}

	
	/**
	 * Opaque label with no explicit background colour.
	 */
	public static JLabel createLabel(final String txt, final int alignment, final Border border) {
		return createLabelOpaque(txt, alignment, border, true);
	}

	public static JLabel createLabelOpaque(final String txt, final int alignment,
			final Border border, boolean opaque) {
		return createColoredLabel(txt, alignment, border, opaque, null);
	}

	
	public static JLabel createColoredLabel(final String txt, final int alignment, final Border border, boolean opaque, Color bg) {
		
		JLabel l = new JLabel(txt);
		
		if (bg != null)
			l.setBackground(bg);
		
		l.setHorizontalAlignment(alignment);
		
		// A null border gives an etched border, so every label created here has a border.
		if (border != null)
			l.setBorder(border);
		else
			l.setBorder(BorderFactory.createEtchedBorder());

		// The tooltip repeats the text only when it is non-empty; a null txt throws
		// NullPointerException here.
		if (!txt.equals(""))
			l.setToolTipText(txt);
		
		l.setOpaque(opaque);
		
		return l;
	}
	
	public String getDescription() { 
		return description;
	}

}
