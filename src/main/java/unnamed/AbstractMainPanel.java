/*
 * Builds the application's main panel: a tree of form nodes, a form area stacked over a help card
 * panel, menus, toolbars and a footer, all wired to one shared DeclarationTree. The three-argument
 * constructors delegate to the four-argument one, which runs every step as a template: subclass
 * hooks create the actions, menus and panels in a fixed order, and this class joins them in
 * ActionRegistry maps by key. The tree model is also published through the static
 * DeclarationTree.instance. Anything thrown during construction is passed to handleError. Because
 * the hooks run inside the superclass constructor, subclass field initializers have not yet run
 * when they are called.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar.Separator;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreeSelectionModel;

public abstract class AbstractMainPanel extends JPanel {
  static {
    // Creating one IsoDateField forces that class to load and initialize when this class is
    // initialized, before any panel is built.
    new IsoDateField();
  }

  /**
   * Assigned once in the constructor and also stored in DeclarationTree.instance; the save, exit,
   * delete, help and card-layout objects all receive this same instance.
   */
  public DeclarationTree document;
  public JMenuBar menuBar;
  public TitleSettable owner;
  public ExitAction exitAction;
  /**
   * When non-null, an unsupported Java version returns from the constructor instead of exiting,
   * and isReadOnly decides whether shortcuts are disabled.
   */
  public Map options;

  public AbstractMainPanel(TitleSettable owner, Map options) {
    this(owner, options, "AT");
  }
  
  public AbstractMainPanel(TitleSettable owner, Map options, String copyrightHolder) {
    this(owner, options, copyrightHolder, true);
  }

  public AbstractMainPanel(TitleSettable owner, Map options, String copyrightHolder, boolean addFileMenu) {
    this.owner = owner;
    this.options = options;
    setLayout(new BorderLayout());
    try {
      Log.setEnabled(AppProperties.loggingEnabled);
      // The handler class name comes from the subclass and is set before any component is created.
      System.setProperty("sun.awt.exception.handler", getExceptionHandlerName());
      String javaVersion = System.getProperty("java.version");
      // Both checks compare strings, not numbers: "1.4.1" sorts below "1.4.2" and is rejected, and
      // only the exact "1.6.0" is rejected, so "1.6.0_01" passes because it is a different, longer
      // string.
      if (javaVersion.compareTo("1.4.2") < 0 || javaVersion.equals("1.6.0")) {
        JOptionPane.showMessageDialog(this,
          "<html>Detectámos que está a utilizar uma versão da máquina virtual Java não suportada por esta aplicação.<br>" +
          "Deverá utilizar a versão 1.4.2, 1.5.x, 1.6.0_01 ou superior.</b></html>", "Informação",
          JOptionPane.INFORMATION_MESSAGE);
        // An embedded panel with options stops here and stays empty, with no components; a
        // standalone run ends the JVM with status 1.
        if (this.options != null)
          return;
        System.exit(1);
      }
      // Both hooks run before any Swing component is created, so look-and-feel defaults put into
      // UIManager apply to everything built after them.
      preInit();              
      registerLookAndFeel();

      document = new DeclarationTree("Vazio", getDocumentType(), getDocumentSubtype());
      DeclarationTree.instance = document;
      // Created early because the form tree, the card manager, the functions, help and navigation
      // actions, and the splitter all use this controller.
      HelpController helpController = createHelpController();
      initComponents();
      initActions();

      menuBar = new JMenuBar();
      ActionRegistry allActions = new OrderedMap();
      ActionRegistry menuActions = createMenuActions(document);            
      // createMenuActions must supply a SaveAction under "Gravar"; it becomes the exit action's
      // save step and listens for document changes.
      SaveAction saveAction = (SaveAction)menuActions.get("Gravar");
      exitAction = new ExitAction(document, saveAction);
      // The exit entry is added before the FileMenu is built from menuActions, so it only shows up
      // when the owner is a JFrame.
      if (owner instanceof JFrame)
        menuActions.put("Sair", exitAction);
      document.addChangeListener(saveAction);
      FileMenu fileMenu = new FileMenu(menuActions);
      if (addFileMenu)
        menuBar.add(fileMenu);
      EditMenu editMenu = new EditMenu();
      menuBar.add(editMenu);

      // Kept until the end of the constructor, where proceed starts the first declaration.
      NewDeclarationAction newDeclAction = (NewDeclarationAction)menuActions.get("Novo");
      allActions.putAll(menuActions);
      ActionRegistry treeActions = createTreeActions();
      allActions.putAll(treeActions);            
      DeleteNodeAction deleteAction = createDeleteAction();
      // The tree gets only the tree actions and the delete action; single selection means each
      // selection event carries at most one node.
      FormTree formTree = new FormTree(document, treeActions, deleteAction);
      formTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      helpController.addListener(formTree);
      document.addDataListener(formTree);
      // Every tree action must be a FormAction, or the cast in bindFormTree throws and handleError
      // receives it.
      bindFormTree(treeActions, formTree);
      ToolTipManager.sharedInstance().registerComponent(formTree);
      JScrollPane treeScrollPane = new JScrollPane(formTree);      
      // UIManager.getInt gives 0 when the key is not set, which leaves the tree without a border
      // gap.
      int borderWidth = UIManager.getInt("impressosMenu.BorderWidth");
      treeScrollPane.setBorder(new EmptyBorder(borderWidth, borderWidth, borderWidth, borderWidth));
      ActionRegistry toolbarActions = createTableActions(formTree);
      allActions.putAll(toolbarActions);      
      // Put after the toolbar actions, so it replaces any toolbar action stored under the same
      // key.
      allActions.put("DeleteCurrentNode", deleteAction);
      // allActions now holds the menu, tree, table and delete actions; the default implementation
      // ignores it.
      ActionRegistry functionsActions
          = createFunctionsActions(helpController, allActions);
      FunctionsMenu functionsMenu = new FunctionsMenu(functionsActions);            
      // A null menu means no attachment menu and an empty attachment toolbar.
      AttachmentMenu attachmentMenu = createAttachmentMenu(formTree, treeActions, toolbarActions);
      menuBar.add(functionsMenu);
      if (attachmentMenu != null)
        menuBar.add(attachmentMenu);
      ActionRegistry helpActions = createHelpActions(helpController);
      HelpMenu helpMenu = new HelpMenu(helpActions, getAppName(), getVersion(), getDocumentType(), getDocumentSubtype());      
      menuBar.add(helpMenu);
      ActionRegistry attachmentActions = new OrderedMap();
      if (attachmentMenu != null) {
        attachmentActions.put("novo.anexo", attachmentMenu.getNewAction());
        attachmentActions.put("apagar.anexo", attachmentMenu.getDeleteAction());
      }
      ActionRegistry navigationActions = createNavigationActions(helpController);
      // Vertical toolbar with no scroll actions and spacing 0; it only holds the new and delete
      // attachment actions.
      Toolbar formToolbar = createToolbar(attachmentActions, null, SwingConstants.VERTICAL, 0);
      // When the subclass returns null, the tree scroll pane is not placed anywhere and the split
      // pane gets a null first component.
      TitledPanel headerPane = createDetailPanel(formToolbar);
      if (headerPane != null)
        headerPane.addContent(treeScrollPane, getCenterPosition());

      CardLayoutManager cardLayoutManager = createCardLayoutManager(document, helpController);
      TitledFormPanel formPanel = createFormPanel(cardLayoutManager);      
      formTree.addTreeSelectionListener(formPanel);
      // Placed after the form panel exists, because the splitter wraps it together with the help
      // card panel.
      SplitterPanel splitterPanel = SplitterPanel.createSplitter(JSplitPane.VERTICAL_SPLIT, formPanel, helpController.getCardPanel());
      splitterPanel.init();      
      GuiManager.setSplitter(splitterPanel);
      // The header pane sits on one side and the form-over-help splitter on the other; the default
      // weight of 0.15 gives the header 15% of any extra space.
      JSplitPane splitPane = SplitterPanel.createSplitPane(getSplitOrientation(), headerPane, splitterPanel);
      splitPane.setResizeWeight(getResizeWeight());      
      // The height is the splitter's current height, which is 0 before layout, so in practice only
      // the 600-pixel minimum width applies.
      splitterPanel.setMinimumSize(new Dimension(600, splitterPanel.getHeight()));
      Toolbar toolbar = createMainToolbar(menuActions, functionsActions, helpActions, navigationActions, owner);
      if (toolbar != null)
        add(toolbar, BorderLayout.NORTH);
      add(splitPane, BorderLayout.CENTER);
      // Runs after setSplitter so that the splitter just registered is the one affected.
      GuiManager.hideBottomPanel();
      JPanel footerPanel = createFooterPanel(copyrightHolder);
      if (footerPanel != null)
        add(footerPanel, BorderLayout.SOUTH);
      // Same contents as allActions plus the functions actions; these are the actions that get
      // shortcut handling.
      ActionRegistry registryActions = new OrderedMap();
      registryActions.putAll(menuActions);
      registryActions.putAll(treeActions);
      registryActions.putAll(toolbarActions);
      registryActions.putAll(functionsActions);
      registryActions.put("DeleteCurrentNode", deleteAction);
      // Shortcuts are disabled only when options exist and the subclass reports read-only mode;
      // otherwise the default registerActions does nothing.
      if (options != null && isReadOnly(options))
        disableShortcuts(registryActions);
      else
        registerActions(registryActions);
      // The card layout manager is attached last so it does not receive events fired while the menus and
      // panels are being built.
      formTree.getModel().addTreeModelListener(cardLayoutManager);
      formTree.addTreeSelectionListener(cardLayoutManager);
      // Runs last, with every listener attached, so the tree, form panel and card manager all
      // react to the first declaration.
      newDeclAction.proceed();
    }
    catch (Exception e) {
      // Also receives the ClassCastExceptions from the casts of menu and tree actions above.
      handleError(e);
    }
  }

  /**
   * Toolbar order follows the map: menu actions, a separator, functions actions, another
   * separator, then help actions; the two extra actions may each be null.
   */
  public Toolbar createMainToolbar(ActionRegistry menuActions, ActionRegistry functionsActions, ActionRegistry helpActions, ActionRegistry navigationActions, TitleSettable owner) {
    ActionRegistry toolbarActions = new OrderedMap();
    toolbarActions.putAll(menuActions);
    toolbarActions.put("separator1", new Separator());
    toolbarActions.putAll(functionsActions);
    toolbarActions.put("separator2", new Separator());
    toolbarActions.putAll(helpActions);
    OpenPortalAction openAtPortalAction = null;
    FocusAwareAction skipToEndAction = null;
    if (navigationActions != null)
      skipToEndAction = (FocusAwareAction)navigationActions.getItem(0);
    if (owner instanceof JFrame)
      openAtPortalAction = new OpenPortalAction(); 
    return new Toolbar(toolbarActions, new FocusAwareAction[]{skipToEndAction, openAtPortalAction}, 3);      
  }

  public HelpController createHelpController() {
    return new HelpController(document);
  }

  public double getResizeWeight() {
    return .15;
  }
  
  public DeleteNodeAction createDeleteAction() {
    return new DeleteNodeAction(document);
  }

  public abstract boolean isReadOnly(Map options);

  public abstract TitledPanel createDetailPanel(Toolbar toolbar);

  /**
   * BorderLayout position of the tree scroll pane inside the detail panel.
   */
  public String getCenterPosition() {
    return BorderLayout.CENTER;
  }

  public abstract void handleError(Exception e);

  public abstract String getExceptionHandlerName();

  public abstract void initComponents();

  public abstract void initActions();

  public abstract AttachmentMenu createAttachmentMenu(
    FormTree formTree, ActionRegistry treeActions,
    ActionRegistry toolbarActions);

  public abstract TitledFormPanel createFormPanel(CardLayoutManager cardLayoutManager);

  public abstract CardLayoutManager createCardLayoutManager(DeclarationTree document,
      HelpController helpController);

  public abstract ActionRegistry createMenuActions(DeclarationTree root);

  public abstract ActionRegistry createTableActions(FormTree formTree);

  public abstract ActionRegistry createTreeActions();

  /**
   * The default null leaves the main toolbar without a skip-to-end action.
   */
  public ActionRegistry createNavigationActions(HelpController helpController) {
    return null;
  }

  public int getSplitOrientation() {
    return JSplitPane.HORIZONTAL_SPLIT;
  }

  public Toolbar createToolbar(ActionRegistry actions, 
      FocusAwareAction[] scrollActions, 
      int orientation, int spacing) {
    return new Toolbar(actions, scrollActions, orientation, spacing);
  }

  public JPanel createFooterPanel(String copyrightHolder) {
    JPanel footerPanel = new JPanel(new BorderLayout());
    JLabel companyLabel = new JLabel("© 2012 " + copyrightHolder + " "
                                         + "(v" + getVersion() + ")");
    companyLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
    footerPanel.add(companyLabel, BorderLayout.WEST);
    Component box  = Box.createHorizontalGlue();
    footerPanel.add(box, BorderLayout.CENTER);
    JLabel certificationLabel = new JLabel("");
    certificationLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
    footerPanel.add(certificationLabel, BorderLayout.EAST);
    return footerPanel;
  }

  public abstract String getVersion();

  public abstract String getAppName();

  public abstract String getDocumentType();

  public abstract String getDocumentSubtype();

  public abstract void disableShortcuts(ActionRegistry actions);

  /**
   * Does nothing by default; it is called when the panel is not read-only.
   */
  public void registerActions(ActionRegistry actions) {
  }  

  public ActionRegistry createFunctionsActions(HelpController helpController,
                                            ActionRegistry allActions) {
    return createToolbarActions(helpController);
  }

  public abstract ActionRegistry createToolbarActions(HelpController helpController);

  public abstract ActionRegistry createHelpActions(HelpController helpController);

  public void preInit() {
    
  }

  public void registerLookAndFeel() {
    // Maps the JGoodies Plastic tabbed-pane UI key to CustomTabbedPaneUI before any tabbed pane is
    // built.
    UIManager.put("com.jgoodies.plaf.plastic.PlasticTabbedPaneUI", CustomTabbedPaneUI.class);
  }

  private void bindFormTree(ActionRegistry actions, FormTree formTree) {
    for (String key : (Set<String>)actions.keySet()) {
      FormAction action = (FormAction)actions.get(key);
      action.setFormTree(formTree);
    }
  }

  public JMenuBar getMenuBar() {
    return menuBar;
  }

  /**
   * Passes a null event; exitAction is only set once the constructor reaches the point where it is
   * created.
   */
  public void fireExitAction() {
    exitAction.actionPerformed(null);
  }
}
