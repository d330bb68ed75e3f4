/*
 * A panel of tabs holding one scroll pane per FormPanel table. Each table is stored under its
 * table key in two parallel Hashtables, tablesByName for the panel and scrollPanesByName for its
 * scroll pane. addTable and attachTable fill both maps and add the tab. The focus methods select a
 * tab by key and hand the field to its table. findTable follows dotted paths through the owner
 * Resolver into nested panels. The bulk methods call every table in the map's iteration order.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;

public class TabbedFormPanel extends JPanel {
	/**
	 * Resolves the first segment of a dotted path to another TabbedFormPanel inside findTable.
	 */
	public Resolver owner;
	public String code;
	public String title;
	public JTabbedPane tabs;
	public Hashtable tablesByName;
	public Hashtable scrollPanesByName;

	public TabbedFormPanel(String title, String formName,
			ChangeListener tabChangeListener, Resolver owner) {
		this(title, formName, "0",
				tabChangeListener, owner);
	}

	public TabbedFormPanel(String title, String formName, String rootId,
			ChangeListener tabChangeListener, Resolver owner) {

		this.code = formName;
		this.tabs = new JTabbedPane();
		this.tabs.addChangeListener(tabChangeListener);
		this.tablesByName = new Hashtable();
		this.scrollPanesByName = new Hashtable();
		this.owner = owner;
		this.title = title;

		this.setLayout(new BorderLayout());

		// The title area is an empty BorderLayout panel across the top, and the tabs fill the
		// centre.
		JPanel titleSide = new JPanel();
		titleSide.setLayout(new BorderLayout());

		this.add(titleSide, BorderLayout.NORTH);
		this.add(this.tabs, BorderLayout.CENTER);

		// The background comes from a UIManager key and stays unchanged when the look and feel
		// defines no colour for it.
		Color bg = UIManager.getColor("FormPanelNomeAnexo.background");
		if (bg != null) {
			this.setBackground(bg);
		}
	}

	public String getCode() {
		return this.code;
	}

	public String getTitle() {
		return this.title;
	}

	public void addTable(String tableName, String tableKey, FormPanel formPanel) {

		// The preferred width is set to the minimum width, with the preferred height kept, before
		// the panel is wrapped in its scroll pane.
		fitToContent(formPanel);
		attachTable(tableName, tableKey, formPanel);

	}

	public void attachTable(String tableName, String tableKey,
			FormPanel formPanel) {

		JScrollPane component = new JScrollPane(formPanel);
		// Setting the unit increment equal to the block increment makes each arrow step scroll as
		// far as a block step.
		component.getVerticalScrollBar().setUnitIncrement(
				component.getVerticalScrollBar().getBlockIncrement());
		// A repeated key overwrites the entries in both maps.
		this.tablesByName.put(tableKey, formPanel);
		this.scrollPanesByName.put(tableKey, component);
		component.getAccessibleContext().setAccessibleDescription(
				"Quadro " + tableName);
		this.tabs.addTab("Quadro " + tableName, null, component, formPanel
				.getDescription());
		this.repaint();
	}

	private static void fitToContent(FormPanel component) {
		component.setPreferredSize(new Dimension(
				(int) component.getMinimumSize().getWidth(), (int) component
						.getPreferredSize().getHeight()));
	}

	public void focusCell(String tabId, String tableCode, int rowIndex,
			String fieldCode, String value) {
		// Tab selection and table focus are looked up separately, and each logs an unknown key
		// without throwing.
		JScrollPane scrollPane = (JScrollPane) this.scrollPanesByName
				.get(tabId);

		if (scrollPane != null)
			this.tabs.setSelectedComponent(scrollPane);
		else
			Log.log("Focusing on an unexistent table " + tabId);

		FormPanel table = (FormPanel) this.tablesByName.get(tabId);

		if (table != null)
			table.focusTableFieldWithSub(scrollPane, tableCode, rowIndex,
					fieldCode, value);
		else
			Log.log("Focusing on an unexistent table " + tabId);
	}

	public void focusField(String tabId, String fieldCode) {
		JScrollPane scrollPane = (JScrollPane) this.scrollPanesByName
				.get(tabId);

		if (scrollPane != null)
			this.tabs.setSelectedComponent(scrollPane);
		else
			Log.log("Focusing on an unexistent table " + tabId);

		FormPanel table = (FormPanel) this.tablesByName.get(tabId);

		// A null fieldCode also takes the else branch and logs the same message.
		if (table != null && fieldCode != null)
			table.focusField(scrollPane, fieldCode);
		else
			Log.log("Focusing on an unexistent table " + tabId);
	}

	public FormPanel findTable(String path) {
		// A dot after index 0 splits the path. For example, "a.b.c" resolves "a" through owner and
		// looks up "b.c" there, recursing until no dot is left. A leading dot makes the whole path
		// a direct key.
		if (path.indexOf('.') > 0) {
			TabbedFormPanel subForm = this.owner
					.resolve(path.substring(0, path.indexOf('.')));
			if (subForm != null)
				return subForm.findTable(path.substring(
						path.indexOf('.') + 1, path.length()));
			else
				return null;
		} else {
			return (FormPanel) this.tablesByName.get(path);
		}
	}

	public String getSelectedKey() {
		// Searches the scroll panes by identity. With no tab selected, or no match, it throws.
		JComponent selectedComponent = (JComponent) tabs.getSelectedComponent();
		Iterator iterator = scrollPanesByName.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			if (scrollPanesByName.get(key) == selectedComponent)
				return key;
		}
		throw new RuntimeException("No table selected!");
	}

	/**
	 * Calls prepareAction on each table. Hashtable iteration order is unspecified, so the tables
	 * are visited in no fixed order.
	 */
	public void refreshAll() {
		Iterator iterator = this.tablesByName.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			FormPanel table = (FormPanel) this.tablesByName.get(key);
			table.prepareAction();
		}
	}

	/**
	 * Calls refreshPanel on each table, in the same unspecified order.
	 */
	public void validateAll() {
		Iterator iterator = this.tablesByName.keySet().iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			FormPanel table = (FormPanel) this.tablesByName.get(key);
			table.refreshPanel();
		}
	}

	public void closeAll() {
		// Calls disableAll on every stored table.
		Iterator iterator = this.tablesByName.values().iterator();
		while (iterator.hasNext()) {
			FormPanel table = (FormPanel) iterator.next();
			table.disableAll();
		}
	}

}
