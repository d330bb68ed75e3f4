/*
 * Supplies the parts of the main panel for the recapitulative declaration: appearance settings,
 * the detail and form panels, and the action registries for menu, toolbar, tree, table and help.
 * Validate and save actions are created once and cached in public fields, so every registry gets
 * the same instance. The options map steers behaviour: readWrite "N" makes the panel read-only,
 * and OnOffLine "ON" leaves out proxy configuration and submission. disableShortcuts expects a
 * registry that holds keys from both the menu and the toolbar registries.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.UIManager;

public class DeclarationApp
  extends AbstractMainPanel {

  public ValidateAction validateAction;
  public AbstractSaveAction saveAction;

  public void registerLookAndFeel() {
    // Runs the inherited registration first, then loads this application's properties resource.
    super.registerLookAndFeel();

    // Inicializa configurações de aparência.
    AppConfig.load("/v2010/declRecapitulativa-app.properties");
  }

  public DeclarationApp(final TitleSettable owner, final Map options) {
    super(owner, options);
  }

  /**
   * The panel is read-only only when readWrite is exactly "N".
   */
  public boolean isReadOnly(final Map options) {
    return "N".equals(options.get("readWrite"));
  }

  public TitledPanel createDetailPanel(final Toolbar toolbar) {
    // A color defined by the look and feel takes priority; AppConfig.panelTitleColor is used only
    // when none is set.
    Color color = UIManager.getColor("TitledPanel2Impressos.background");
    if (color == null)
      color = AppConfig.panelTitleColor;

    TitledPanel detailPanel = new TitledPanel(null, "Impressos", null,
                                                color, toolbar,
                                                new Insets(0, 4, 0, 0));
    // The detail panel starts hidden, and so does the attachment menu built below.
    detailPanel.setVisible(false);

    return detailPanel;
  }

  public void handleError(final Exception exception) {
    new ErrorHandler().handle(exception);
  }

  public String getExceptionHandlerName() {
    return ErrorHandler.class.getName();
  }

  public void initComponents() {
    ErrorItem.setMessageSource(RecapErrorMessages.getInstance());
  }

  public AttachmentMenu createAttachmentMenu(final FormTree formTree,
                                           final ActionRegistry newActions,
                                           final ActionRegistry deleteActions) {

    AttachmentMenu attachmentMenu = new FixedAttachmentMenu(document, formTree, newActions, deleteActions, options);
    attachmentMenu.setVisible(false);
    return attachmentMenu;
  }

  public TitledFormPanel createFormPanel(final CardLayoutManager declaration) {
    TitledFormPanel formPanel;
    // When this look-and-feel color exists, the panel uses it together with
    // AppConfig.showPanelName; otherwise the two-argument constructor applies its own defaults.
    if (UIManager.getColor("FormPanelNomeAnexo.background") != null) {
      formPanel = new TitledFormPanel(
          "Declara\u00e7\u00e3o Recapitulativa", FormTypes.getInstance(),
          UIManager.getColor("FormPanelNomeAnexo.background"),
          AppConfig.showPanelName,
          false);
    } else {
      formPanel = new TitledFormPanel("Declara\u00e7\u00e3o Recapitulativa", FormTypes.getInstance());
    }
    formPanel.addContent(declaration.getCardPanel(), BorderLayout.CENTER);
    return formPanel;
  }

  public CardLayoutManager createCardLayoutManager(final DeclarationTree tree,
                                                  final HelpController helpController) {
    return new IntraCommunityPanel(document, helpController, options);
  }

  public ActionRegistry createMenuActions(final DeclarationTree tree) {
    final ActionRegistry actions = new OrderedMap();

    final SaveAsFileAction saveComoAction = new SaveAsFileAction(owner, document);
    // Save As is built first because the save action wraps it. getSaveAction caches its result, so
    // a later call ignores its argument and returns the first SaveAction.
    final AbstractSaveAction saveAction = getSaveAction(saveComoAction);
    final NewDeclarationAction newAction = createNewAction(tree, saveAction);

    // Open receives the save and new actions so it can use them before replacing the current
    // declaration.
    final RecapOpenAction openAction = new RecapOpenAction(owner, tree, saveAction, newAction, options);

    actions.put("Novo", newAction);
    actions.put("Abrir", openAction);
    actions.put("Gravar", saveAction);
    actions.put("GravarComo", saveComoAction);

    // Null options are treated the same as any OnOffLine value other than "ON", so the proxy
    // action is added.
    if (options == null || !"ON".equals(options.get("OnOffLine"))) {
      actions.put("ConfigurarProxy", new HttpProxyAction());
    }

    actions.put("Imprimir", new BrowserPrintAction(document));

    return actions;

  }

  public ActionRegistry createToolbarActions(final HelpController helpController) {
    final ActionRegistry actions = new OrderedMap();

    // Submit is left out in "ON" OnOffLine mode, so disableShortcuts must check for it before
    // using it.
    actions.put("Validar", getValidateAction(helpController));
    if (options == null || !"ON".equals(options.get("OnOffLine"))) {
      actions.put("Submeter", new TransmissionSubmitAction(document, newSubmission()));
    }

    return actions;
  }

  public RecapSubmission newSubmission() {
    return new RecapSubmission(document, options);
  }

  public NewDeclarationAction createNewAction(final DeclarationTree tree,
                                                        final AbstractSaveAction saveAction) {
    return new NewRecapAction(owner, tree, saveAction, options);
  }

  public Icon getValidateSmallIcon() {
    return Icons.loadSmallIcon(AppConfig.validarIcon);
  }

  public Icon getValidateIcon() {
    return Icons.loadIcon(AppConfig.validarIcon);
  }

  public ValidateAction getValidateAction(final HelpController helpController) {
    // Built on the first call and reused afterwards; later calls ignore their helpController. The
    // action gets a fresh RecapSubmission from newSubmission.
    if (validateAction == null) {
      this.validateAction = new ValidateAction(newSubmission(), helpController,
                                               getValidateSmallIcon(), getValidateIcon());
      return validateAction;
    }

    return validateAction;
  }

  public AbstractSaveAction getSaveAction(final SaveAsAction saveAsAction) {
    if (saveAction == null) {
      this.saveAction = new SaveAction(document, saveAsAction);
      return saveAction;
    }
    return saveAction;
  }

  public ActionRegistry createTreeActions() {
    return new OrderedMap();
  }

  public ActionRegistry createTableActions(final FormTree tree) {
    return new OrderedMap();
  }

  public ActionRegistry createHelpActions(final HelpController helpController) {
    final OrderedMap actions = new OrderedMap();
    actions.put("AjudaPreenchimento", new FillHelpAction(helpController));
    return actions;
  }

  //Versão de compilação
  public String getVersion() {
    return AppProperties.version;
  }

  public String getAppName() {
    return "Declara\u00e7\u00e3o Recapitulativa";
  }

  public String getDocumentType() {
    return "v2010";
  }

  public String getDocumentSubtype() {
    // Matches the "DR" type that initActions registers.
    return "DR";
  }

  public void disableShortcuts(final ActionRegistry actions) {
    // Desactiva os atalhos registados para as acções
    // Abrir/Novo/Validar/Enviar.
    ((FocusAwareAction) actions.get("Novo")).setEnabled(false);
    ((FocusAwareAction) actions.get("Abrir")).setEnabled(false);
    ((FocusAwareAction) actions.get("Validar")).setEnabled(false);
    // Novo, Abrir and Validar are cast and used without a null check, so the registry passed in
    // must hold them. Submeter is checked because createToolbarActions leaves it out in "ON" mode.
    if (actions.get("Submeter") != null) {
        ((FocusAwareAction) actions.get("Submeter")).setEnabled(false);
    }
  }

  public double getResizeWeight() {
    return 0.0;
  }

  public HelpController createHelpController() {
    return new HelpPanelFactory(document);
  }

  public void initActions() {
    TaxReference.registerTaxType("DR", FormTypes.getInstance());
  }

}
