package unnamed;

import com.jgoodies.plaf.plastic.PlasticTreeUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ErrorTree extends JTree {

	/**
	 * Read-only HTML pane used as a tree cell; link clicks are parsed into a reference and
	 * forwarded to listeners and the project.
	 */
	public class ErrorPane extends JEditorPane implements HyperlinkListener {

		public ErrorPane(String initialText) {
			this.setEditable(false);
			this.setContentType("text/html");
			// Uses the tree's style sheet, which is null unless setStyleSheet ran before this pane
			// was built.
			this.setDocument(new HTMLDocument(ErrorTree.this.getStyleSheet(ErrorTree.this)));
			((HTMLDocument)this.getDocument()).setBase(ErrorTree.this.getIconBaseUrl());
			this.addHyperlinkListener(this);
			// Wrapping the text in a table cell keeps the HTML laid out as one block inside the
			// tree row.
			this.setText("<html><table><tr><td>"+initialText + "</td></tr></table></html>");
			this.updateUI();
		}

		public void hyperlinkUpdate(HyperlinkEvent event) {
			if (event.getEventType()==HyperlinkEvent.EventType.ACTIVATED) {
				URL url = event.getURL();
				// Only web (http, https) links go to the browser; every other link description is
				// treated as a dot-separated reference.
				if ("http".equals(url.getProtocol()) || "https".equals(url.getProtocol())) {
					BrowserLauncher.openUrl(url.toString());
				}
				else {
					String desc = event.getDescription();
					// Example: "X.i3.t2.l7" gives form "X", item "3", tab "2", line "7". item
					// stays "#" when no i-token is present.
					String item = "#", tab=null, line=null, fieldFocus=null, column=null, qualifier=null;
					StringTokenizer tokenizer = new StringTokenizer(desc, ".");
					// Throws NoSuchElementException when the description is empty or holds only
					// dots.
					String form = tokenizer.nextToken();
					while (tokenizer.hasMoreTokens()) {
						String token = tokenizer.nextToken();
						if (token.startsWith("i")) item = token.substring(1);
						if (token.startsWith("t")) tab = token.substring(1);
						if (token.startsWith("l")) line = token.substring(1);
						if (token.startsWith("c")) column = token.substring(1);
						// Unlike the other tokens, the f-token keeps its leading letter.
						if (token.startsWith("f")) fieldFocus = token;
						if (token.startsWith("q")) qualifier = token.substring(1);
					}
					
					for (ErrorSelectionListener listener : (List<ErrorSelectionListener>) listeners) {
						listener.formSelected(new TaxReference(form, item, ErrorTree.this.project.declaration.getKind()));
					}
					
					// A line token selects focusFormDetail with that line parsed as an int; a
					// non-numeric value throws NumberFormatException.
					if (line!=null) {
						ErrorTree.this.project.focusFormDetail(new TaxReference(form, item, ErrorTree.this.project.declaration.getKind()).getDisplayName(), tab, fieldFocus, Integer.parseInt(line), column, qualifier);
					} else {
						ErrorTree.this.project.focusForm(new TaxReference(form, item, ErrorTree.this.project.declaration.getKind()).getDisplayName(), tab, fieldFocus);
					}

				}
			}
		}
	}

	public CardLayoutManager project;
	
	public List listeners = new ArrayList();

	/**
	 * Style sheet that can be used for styling the ErrorPanes (above).
	 */
	private StyleSheet styleSheet = null;
	
	private static final URL iconBaseUrl = HtmlPages.class.getResource("/icons-small/"+AppConfig.erroIcon);

	/**
	 * Constructor. Sets up a renderer showing ErrorPanes and an editor that forwards mouse clicks to them.
	 */
	public ErrorTree() {
		// Hides the connecting lines between rows for the Plastic tree UI.
		this.putClientProperty("JTree.lineStyle", "None");

		// Create a specialized renderer for showing PaneNodes
		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer() {

			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
					boolean leaf, int row, boolean hasFocus) {
				// PaneNodes render as their own ErrorPane, so the same pane instance is both the
				// stored value and the painted component.
				if (value instanceof PaneNode) {
					PaneNode paneNode = (PaneNode) value;
					ErrorPane pane = paneNode.getErrorPane();
					Color background = null;
					if (sel) {
						// Pale yellow marks the selected row; other rows are white.
						background = new Color(0xfc, 0xfc, 0xae);
					} else {
						background = Color.WHITE;
					}
					pane.setBackground(background);
					Font font = new Font("Arial", Font.PLAIN, 20);
					setFont(font);
					return pane;
				} else {
					return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				}
			}
		};

		this.setCellRenderer(renderer);

		// The editor never really starts editing; it only forwards mouse clicks into the pane so
		// links inside cells react.
		setCellEditor(new DefaultTreeCellEditor(this, renderer) {

			@Override
			public boolean isCellEditable(EventObject event) {
				if (event != null) {
					if (event instanceof MouseEvent) {
						ErrorTree tree = (ErrorTree) event.getSource();
						MouseEvent mouseEvent = (MouseEvent) event;
						// Check for clicking on a PaneNode with a MouseEvent
						TreePath path = tree.getClosestPathForLocation(mouseEvent.getX(), mouseEvent.getY());
						Object object = path.getLastPathComponent();
						// Only link and item nodes receive clicks; root and form nodes are
						// ignored.
						if (object instanceof ErrorLinkNode || object instanceof ErrorItemNode) {
							dispatchToPane(tree, mouseEvent, path, (PaneNode) object);
						}
					}
				}
				// Always false, so the tree never enters edit mode and the renderer keeps drawing
				// the cell.
				return false;
			}

			// Rebuilds a click in pane coordinates from the tree click and dispatches it to the
			// pane.
			private void dispatchToPane(ErrorTree tree, MouseEvent mouseEvent, TreePath path, PaneNode node) {
				// Extract the ErrorPane from the PaneNode
				ErrorPane pane = node.getErrorPane();

				// Set sensible bounds for the ErrorPane
				pane.setPreferredSize(new Dimension(Math.abs(pane.getX()), Math.abs(pane.getY())));
				// Uses the pane's last position as its size, so the off-screen pane has non-zero
				// bounds for hit-testing.
				pane.setBounds(0, 0, Math.abs(pane.getX()), Math.abs(pane.getY()));

				// Compute the X- and Y-location of the ErrorPane relative to the tree cell's location
				// Vertical offset into the tree's cell area:
				int vertical = 0 + (ErrorTree.this.getRowForPath(path) * ErrorTree.this.getRowHeight());
				// Horizontal offset into the tree's cell area:
				int horizontal = ((PlasticTreeUI) ErrorTree.this.getUI()).getLeftChildIndent() + ((PlasticTreeUI) ErrorTree.this.getUI()).getRightChildIndent();
				TreePath parent = path.getParentPath();
				while (parent != null) {
					// Adds 20 pixels per ancestor as an indent per depth level; example: depth 2
					// adds 40.
					horizontal += 20;
					parent = parent.getParentPath();
				}

				// Now adjust the location of the mouse relative to the ErrorPane's bound in the tree
				int x = mouseEvent.getX() - horizontal;
				int y = mouseEvent.getY() - vertical;

				// Dispatch the event to the ErrorPane
				pane.dispatchEvent(
						new MouseEvent(pane, MouseEvent.MOUSE_CLICKED, new Date().getTime(), MouseEvent.BUTTON1_MASK, x, y, mouseEvent.getClickCount(), false)
						);
			}
		});

		// Enter on a selected link node simulates a click on it.
		registerEnterKey();
	}

	public void setProject(CardLayoutManager project) {
		this.project = project;
	}
	
	
	/**
	 * Populate the error tree with the errors of the given declaration tree. Each enabled form with errors gets a
	 * node under the root, with one child node per error item. Add no more than maxErrors error items to the JTree.
	 *
	 * @param decTree the declaration tree holding the errors
	 * @param totalErrors total number of detected errors, shown in the root node
	 * @param maxErrors maximum number of error items to add to the JTree
	 */
	public void populateErrors(DeclarationTree decTree, int totalErrors, int maxErrors) {

		// Prepare a root node describing the number of errors
		RootNode root = createRootNode(totalErrors, maxErrors);

		// Forms are visited in the sorted-key order of the declaration tree.
		SortedSet set = decTree.sortedKeys();
		Iterator it = set.iterator();
		int numErrors = 0;
		while (it.hasNext()) {
			TaxReference tax = (TaxReference) it.next();
			Declarable tree = (Declarable) decTree.resolve(tax);
			
			// Disabled trees list and count nothing of their own, but their enabled forms are still
			// listed. The tree's own errors come first, up to the cap.
			if (tree.hasErrors() && numErrors < maxErrors) {
				FormNode globalNode = addFormNode(root, "Erros Globais:");
				for (ErrorItem item : (List<ErrorItem>) tree.getErrors()) {
					addErrorNodes(globalNode, item);
					if (++numErrors >= maxErrors) break;
				}
			}

			// Stops once the cap is reached by earlier trees or by this tree's own errors.
			if ( numErrors >= maxErrors ) break;
			// if max error threshold not reached iterate through the forms and their error items
			if (numErrors < maxErrors) {
				for ( Declarable formTree : (List<Declarable>) tree.getMessages()) {

					// Skips further forms once the cap is reached, but still walks the rest of the
					// list.
					if (!formTree.hasErrors() || numErrors >= maxErrors) continue;
					
					// create formNode
					FormNode formNode = addFormNode(root, "Erros do "+formTree.getTitle()+":");
					
					for (ErrorItem item : (List<ErrorItem>) formTree.getErrors()) {
						addErrorNodes(formNode, item);
						numErrors++;
						

						// if error threshold reached finish adding error items
						if (numErrors >= maxErrors) break;
					}

				}
			}
		}

		// Create a tree model from the root and set up the tree's UI
		showTree(root);
	}

	/**
	 * Setting up the tree and its UI for displaying
	 * @param rootNode the root node of the tree to display
	 */
	private void showTree(RootNode rootNode) {
		// Create a tree model from the root and set up the tree's UI
		this.treeModel = new DefaultTreeModel(rootNode);
		// Editing must be on for the cell editor to receive clicks.
		this.setEditable(true);
		this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		this.setShowsRootHandles(true);
		this.setAllExpanded(new TreePath(rootNode), true);
		// Calls updateUI after the new model so row sizes are computed again for the HTML panes.
		this.updateUI();
		
		this.requestFocus();
		// Posts a Down key press so the first row below the root becomes selected
		// after focus.
		this.getToolkit().getSystemEventQueue().postEvent(new KeyEvent(this, KeyEvent.KEY_PRESSED, 
				System.currentTimeMillis(), 0, KeyEvent.VK_DOWN, '('));
	}

	/**
	 * Create a root node whose text describes the number of errors.
	 *
	 * @param totalErrors total number of detected errors
	 * @param maxErrors maximum number of error items shown in the JTree
	 * @return the root node
	 */
	private RootNode createRootNode(int totalErrors, int maxErrors) {
		// Describe the number of detected errors
		StringBuffer errorText = new StringBuffer();
		if (totalErrors == 1) {
			errorText.append("Foi detectado 1 erro na declaração.");
		} else {
			// Zero also uses the plural wording.
			errorText.append("Foram detectados " + totalErrors + " erros na declaração.");
		}
		// Example: 250 errors with max 100 adds a note that only the first 100 are shown.
		if (totalErrors > maxErrors) {
			errorText.append(" Apenas são mostrados os primeiros " + maxErrors + " erros da declaração.");
		}
		return new RootNode(this, errorText.toString());
	}

	/**
	 * Add a form node with some form name to the rootNode of the ErrorTree.
	 *
	 * @param rootNode the root node of the tree to display
	 * @param name the name of the errors' form
	 * @return the added form node
	 */
	private FormNode addFormNode(RootNode rootNode, String name) {
		FormNode formNode = new FormNode(this, name);
		rootNode.add(formNode);
		return formNode;
	}

	/**
	 * Add an error item node to the given form node, with one child node per link in the error message.
	 *
	 * @param formNode the form node under which to add children
	 * @param item the error item
	 * @return the error item node
	 */
	private ErrorItemNode addErrorNodes(FormNode formNode, ErrorItem item) {
		ErrorItemNode errorNode = new ErrorItemNode(this, item);
		// Every item node is attached, with or without links.
		formNode.add(errorNode);
		// split the error messages
		String errorStrings[] = item.getMessage().split("<a");
		// iterate through the error strings and add them to the ErrorItemNodes
		for (int i=1; i<errorStrings.length; i++) {
			
			String[] errorDetails = errorStrings[i].split("</a>");
			// Rebuilds each anchor as "<a...</a>", with one link node per anchor.
			errorNode.add(new ErrorLinkNode(this, "<a"+errorDetails[0]+"</a>"));
		}
		return errorNode;
	}

	private void setAllExpanded(TreePath rootPath, boolean expand) {
		TreeNode rootNode = (TreeNode) rootPath.getLastPathComponent();
		// Always true, so every node is visited; leaves simply have no children.
		if ( rootNode.getChildCount() >=  0 ) {
			for (Enumeration e = rootNode.children(); e.hasMoreElements(); ) {
				TreeNode n = (TreeNode)e.nextElement();
				TreePath path = rootPath.pathByAddingChild(n);
				setAllExpanded(path, expand);
			}
		}
		if (expand) {
			// Children are expanded before their parent.
			this.expandPath(rootPath);	
		}
		else {
			this.collapsePath(rootPath);
		}
		
	}

	public void addListener(ErrorSelectionListener listener) {
		if (listeners==null) listeners = new ArrayList();
		listeners.add(listener);
	}
	

	/**
	 * Allows to set the style sheet used for styling the ErrorPanes.
	 *
	 * @param styleSheet the style sheet to be used
	 */
	public void setStyleSheet(StyleSheet styleSheet) {
		this.styleSheet = styleSheet;
	}


	/**
	 * Register a key action for the ENTER key to click the selected link node's ErrorPane
	 */
	private void registerEnterKey() {
		this.registerKeyboardAction(new ActionListener() {

			public void actionPerformed(ActionEvent actionEvent) {
				ErrorTree tree = (ErrorTree) actionEvent.getSource();
				TreePath path = tree.getSelectionPath();
				// Throws NullPointerException when Enter is pressed with nothing selected.
				Object object = path.getLastPathComponent();
				if (object instanceof ErrorLinkNode) {
					ErrorPane pane = ((ErrorLinkNode) object).getErrorPane();
					pane.setPreferredSize(new Dimension(Math.abs(pane.getX()), Math.abs(pane.getY())));
					pane.setBounds(0, 0, Math.abs(pane.getX()), Math.abs(pane.getY()));
					pane.dispatchEvent(
							new MouseEvent(pane, MouseEvent.MOUSE_CLICKED, new Date().getTime(), MouseEvent.BUTTON1_MASK, 1, 1, 1, false)
							);
				}
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

	}

	/**
	 * The static accessor reads the given tree's instance style sheet.
	 */
	public static StyleSheet getStyleSheet(ErrorTree tree) {
		return tree.styleSheet;
	}

	public static URL getIconBaseUrl() {
		return iconBaseUrl;
	}
}
