/*
 * Builds and drives the bottom help area: one CardLayout panel holding field help, help search
 * results, help by topics, declaration errors, the facilitator and the simulator. Each card is an
 * HTML or tree view inside a titled, scrollable Panel. The constructor builds every card at once
 * and takes resource paths from appContext. setDeclaration must be called before field help is
 * shown, because showFieldHelp and ensureFieldHelp read declaration. Field help is refreshed on
 * ChangeEvents and by showHelp, which loads the page for the current form's selected table and
 * field. showErrors fills both error views before switching to the Erros card.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class HelpController implements ChangeListener {
    /** Ajuda sobre erros */
    public ErrorPane errorsPane;

    /** Árvore de Erros */
    public ErrorTree errorsTree;

    /**
     * Created as a LinkedHtmlPane in createHelpPanel; showFieldHelp loads pages into it.
     */
    public JEditorPane helpPane;

    /** Browser na ajuda por Temas. */
    public LinkedHtmlPane topicsPane;

    public JEditorPane searchPane;

    /**
     * The same Panel that createSearchPanel returns as the PesquisaAjuda card.
     */
    public Panel searchResultsPanel;

    /** Browser no simulador. */
    public JEditorPane simulatorPane;

    /** Facilitador. */
    public FacilitatorPane facilitatorPane;

    /** Painel de exibição do Simulador, Erros ou Ajuda. */
    public JPanel cardPanel;

    /** Layout do painel de exibição do Simulador, Erros ou Ajuda. */
    public CardLayout cardLayout;
    /**
     * Null until setDeclaration is called; showFieldHelp and ensureFieldHelp read the current form
     * from it.
     */
    public CardLayoutManager declaration;

    public String searchText;

    /**
     * Supplies the resource root and folder used to build every stylesheet and help-page path, and
     * is the data passed to both error views.
     */
    public DeclarationTree appContext;

    private String javaCacheNote =
        new String(
            "Start > Control Panel > Java > General > Temporary Internet Files > Settings > Keep temporary files on my computer"
            + "Início > Painel de Controlo > Java > Geral > Temporary Internet Files > Settings > Keep temporary files on my computer");

    public HelpController(DeclarationTree appContext) {
        super();
        // Assigned before buildCards because every create method builds resource paths from
        // appContext.
        this.appContext = appContext;
        cardLayout = new CardLayout();
        cardPanel = new JPanel(cardLayout);

        buildCards();
    }

    /**
     * Constrói a card layout da ajuda, com os seguintes cartões:
     * <ul>
     *  <li><tt>Ajuda</tt>
     *  <li><tt>PesquisaAjuda</tt>
     *  <li><tt>AjudaTemas</tt>
     *  <li><tt>Erros</tt>
     *  <li><tt>Facilitador</tt>
     *  <li><tt>Simulador</tt>
     * </ul>
     * O cartão apropriado é mostrado através de <tt>cardLayout.show</tt>.
     */
    public void buildCards() {
        Panel help = createHelpPanel();
        // When buildCards is called from the constructor, searchText is still null.
        Panel search = createSearchPanel(searchText);
        Panel topics = createTopicsPanel();
        Panel errors;

        // Both error views are always built so that setDeclaration, showErrors and addListener can
        // use errorsPane and errorsTree; only the chosen one becomes the "Erros" card.
        if (AppProperties.useTreeForErrors) {
            errors = createErrorTreePanel();
            createErrorsPanel();
        } else {
            errors = createErrorsPanel();
            createErrorTreePanel();
        }

        Panel facilitator = createFacilitatorPanel();
        Panel simulator = createSimulatorPanel();
        // These names are the keys later passed to cardLayout.show; CardLayout initially shows the
        // first card added.
        cardPanel.add(help, "Ajuda");
        cardPanel.add(search, "PesquisaAjuda");
        cardPanel.add(topics, "AjudaTemas");
        cardPanel.add(errors, "Erros");
        cardPanel.add(facilitator, "Facilitador");
        cardPanel.add(simulator, "Simulador");
    }

    /**
     * Atribui a <code>declaration</code> à ajuda.
     *
     * @param declaration
     */
    public void setDeclaration(CardLayoutManager declaration) {
        this.declaration = declaration;
        // The list view, the tree view and the facilitator all receive the same declaration, so
        // error navigation from any of them targets it.
        errorsPane.setHandler(declaration);
        errorsTree.setProject(declaration);
        facilitatorPane.setHandler(declaration);
    }

    /**
     * Builds the Ajuda card: a titled Panel containing a read-only HTML pane that showFieldHelp
     * fills later.
     */
    public Panel createHelpPanel() {
        Panel helpPanel = createFillHelpPanel();
        helpPane = new LinkedHtmlPane("<html><body><h1>Ajuda</h1></body></html>");
        helpPane.setEditable(false);

        StyleSheet styles = new StyleSheet();

        // The stylesheet is skipped only when the runtime reports exactly the version string
        // 1.6.0; any other value, including longer 1.6 update strings, imports it.
        if (!System.getProperty("java.version").equals("1.6.0")) {
            styles.importStyleSheet(
                HtmlPages.class.getResource(
                    "/" + appContext.getResourceRoot() + "/" +
                    appContext.getResourceFolder() + getHelpStylePath()
                )
            );
        }

        HTMLEditorKit htmlEditorKit = new HTMLEditorKit();
        htmlEditorKit.setStyleSheet(styles);
        helpPane.setEditorKit(htmlEditorKit);

        // The document is built from the same StyleSheet so that its rules apply to pages loaded
        // later.
        HTMLDocument doc = new HTMLDocument(styles);
        helpPane.setDocument(doc);

        JScrollPane spHelp = new JScrollPane(helpPane);
        // Sets the unit step to the block increment, so arrow clicks and wheel scrolling move in
        // block-sized steps; every pane here does the same.
        spHelp.getVerticalScrollBar()
                .setUnitIncrement(
            spHelp.getVerticalScrollBar().getBlockIncrement());
        helpPanel.addContent(spHelp, BorderLayout.CENTER);

        return helpPanel;
    }

    public Panel createFillHelpPanel() {
        Panel fillHelpPanel = new Panel(
                Icons.loadIcon(AppConfig.ajudaCamposIcon),
                "Ajuda no preenchimento", new ClosePanelAction("Fechar painel de ajuda"),
                AppConfig.panelTitleColor, null);

        return fillHelpPanel;
    }

    /**
     * Built the same way as createHelpPanel, but the pane goes into the results Panel, which is
     * also stored in searchResultsPanel.
     */
    public Panel createSearchPanel(String searchText) {
        searchResultsPanel = createSearchResultsPanel();
        searchPane = new LinkedHtmlPane("<html><body><h1>Ajuda</h1></body></html>");
        searchPane.setEditable(false);

        StyleSheet styles = new StyleSheet();

        if (!System.getProperty("java.version").equals("1.6.0")) {
            styles.importStyleSheet(
                HtmlPages.class.getResource(
                    "/" + appContext.getResourceRoot() + "/" +
                    appContext.getResourceFolder() + getHelpStylePath()
                )
            );
        }

        HTMLEditorKit htmlEditorKit = new HTMLEditorKit();
        htmlEditorKit.setStyleSheet(styles);
        searchPane.setEditorKit(htmlEditorKit);

        HTMLDocument doc = new HTMLDocument(styles);
        searchPane.setDocument(doc);

        JScrollPane spHelp = new JScrollPane(searchPane);
        spHelp.getVerticalScrollBar()
                .setUnitIncrement(
            spHelp.getVerticalScrollBar().getBlockIncrement());
        searchResultsPanel.addContent(spHelp, BorderLayout.CENTER);

        return searchResultsPanel;
    }

    public Panel createSearchResultsPanel() {
        Panel searchResultsPanel = new Panel(
                Icons.loadIcon(AppConfig.searchAjudaIcon),
                "Resultados da Pesquisa na Ajuda", new ClosePanelAction("Fechar painel de ajuda"),
                AppConfig.panelTitleColor, null);

        return searchResultsPanel;
    }

    public Panel createTopicsPanel() {
        // The topics page is temas.htm in the ajuda subfolder under the application's resource
        // root and folder.
        String pageLocation = "/" + appContext.getResourceRoot() + "/" +
            appContext.getResourceFolder() + "/ajuda/";
        String fileName = "temas.htm";
        Panel topicsPanel = createTopicsTitlePanel();
        topicsPane = new LinkedHtmlPane(pageLocation, fileName,
                "<html><body><h1>Ajuda por Temas</h1></body></html>");
        topicsPane.setEditable(false);

        StyleSheet styles = new StyleSheet();

        if (!System.getProperty("java.version").equals("1.6.0")) {
            styles.importStyleSheet(
                HtmlPages.class.getResource(
                    "/" + appContext.getResourceRoot() + "/" +
                    appContext.getResourceFolder() + getHelpStylePath()
                )
            );
        }

        HTMLEditorKit htmlEditorKit = new HTMLEditorKit();
        htmlEditorKit.setStyleSheet(styles);
        topicsPane.setEditorKit(htmlEditorKit);

        HTMLDocument doc = new HTMLDocument(styles);
        topicsPane.setDocument(doc);

        JScrollPane spTopicsHelp = new JScrollPane(topicsPane);
        spTopicsHelp.getVerticalScrollBar()
                .setUnitIncrement(
            spTopicsHelp.getVerticalScrollBar().getBlockIncrement());
        topicsPanel.addContent(spTopicsHelp, BorderLayout.CENTER);

        // The topics page is loaded once, while the cards are being built; if it can't be read,
        // the pane shows a page-not-available message instead.
        try {
            Log.log("showing html: pageLocation = " + pageLocation + fileName);
            HtmlPages.setPageWithAnchor(topicsPane, pageLocation + fileName, null, true);
        } catch (IOException e) {
            topicsPane.setText(
                "<html><p><i>Página não disponível</i></p></html>");
        }

        return topicsPanel;
    }

    public Panel createTopicsTitlePanel() {
        Panel topicsPanel = new Panel(Icons.loadIcon(AppConfig.ajudaTemasIcon),
                "Ajuda por Temas", new ClosePanelAction("Fechar painel de ajuda"),
                AppConfig.panelTitleColor, null);

        return topicsPanel;
    }

    /**
     * Builds the Facilitador card around a new FacilitatorPane, which setDeclaration and
     * addListener configure later.
     */
    public Panel createFacilitatorPanel() {
        Panel facilitatorPanel = createFacilitatorHeader();
        facilitatorPane = new FacilitatorPane();
        StyleSheet styles = new StyleSheet();

        if (!System.getProperty("java.version").equals("1.6.0")) {
            styles.importStyleSheet(
                HtmlPages.class.getResource(
                    "/" + appContext.getResourceRoot() + "/" +
                    appContext.getResourceFolder() + getErrorsStylePath()
                )
            );
        }

        JScrollPane spFacilitator = new JScrollPane(facilitatorPane);
        spFacilitator.getVerticalScrollBar()
                     .setUnitIncrement(spFacilitator.getVerticalScrollBar()
                                                    .getBlockIncrement());
        facilitatorPanel.addContent(spFacilitator, BorderLayout.CENTER);

        return facilitatorPanel;
    }

    /**
     * Devolve o caminho da folha de estilos dos erros.
     * @return String
     */
    public String getErrorsStylePath() {
        // Appended to the resource root and folder, so this stylesheet sits in the ajuda subfolder
        // of the application's resources.
        return "/ajuda/errors.css";
    }

    /**
     * Devolve o caminho da folha de estilos da ajuda.
     * @return path do ficheiro ajuda.css a partir do contexto de
     * esta aplicação.
     */
    public String getHelpStylePath() {
        return "/ajuda/ajuda.css";
    }

    public Panel createFacilitatorHeader() {
        Panel facilitatorPanel = new Panel(
                Icons.loadIcon(AppConfig.facilitadorIcon), "Facilitador",
                new ClosePanelAction("Fechar facilitador"), AppConfig.panelTitleColor,
                null);

        return facilitatorPanel;
    }

    /**
     * Builds the HTML list view of errors in errorsPane, styled with errors.css; errorsPane is
     * assigned even when this Panel is not used as a card.
     */
    public Panel createErrorsPanel() {
        Panel errorsPanel = createErrorsHeader();
        errorsPane = new ErrorPane();

        StyleSheet styles = new StyleSheet();

        if (!System.getProperty("java.version").equals("1.6.0")) {
            styles.importStyleSheet(
                HtmlPages.class.getResource(
                    "/" + appContext.getResourceRoot() + "/" +
                    appContext.getResourceFolder() + getErrorsStylePath()
                )
            );
        }

        HTMLEditorKit htmlEditorKit = new HTMLEditorKit();
        htmlEditorKit.setStyleSheet(styles);
        errorsPane.setEditorKit(htmlEditorKit);

        HTMLDocument doc = new HTMLDocument(styles);
        errorsPane.setDocument(doc);

        JScrollPane spErrors = new JScrollPane(errorsPane);
        spErrors.getVerticalScrollBar()
                .setUnitIncrement( spErrors.getVerticalScrollBar().getBlockIncrement());

        // When the UIManager holds a border under this key, that border replaces the scroll pane's
        // default one.
        Border b = UIManager.getBorder("scrollPaneErros.border");

        if (b != null)
            spErrors.setBorder(b);

        errorsPanel.addContent(spErrors, BorderLayout.CENTER);

        return errorsPanel;
    }

    /**
     * Builds the tree view of errors in errorsTree, and the stylesheet is handed to the tree
     * directly.
     */
    public Panel createErrorTreePanel() {
        Panel errorsPanel = createErrorsHeader();
        errorsTree = new ErrorTree();

        StyleSheet styles = new StyleSheet();

        // Unlike the other panes, this import has no Java-version check.
        styles.importStyleSheet(
            HtmlPages.class.getResource(
                "/" + appContext.getResourceRoot() + "/" +
                appContext.getResourceFolder() + getErrorsStylePath()
            )
        );

        // The editor kit is never attached to anything; only the stylesheet reaches errorsTree.
        HTMLEditorKit htmlEditorKit = new HTMLEditorKit();
        htmlEditorKit.setStyleSheet(styles);
        errorsTree.setStyleSheet(styles);

        JScrollPane spErrors = new JScrollPane(errorsTree);
        spErrors.getVerticalScrollBar()
                .setUnitIncrement(spErrors.getVerticalScrollBar()
                                          .getBlockIncrement());
        errorsPanel.addContent(spErrors, BorderLayout.CENTER);

        return errorsPanel;
    }

    /**
     * Both error views use this title, icon and close action, so the Erros card looks the same
     * whichever view fills it.
     */
    public Panel createErrorsHeader() {
        Panel errorsPanel = new Panel(Icons.loadIcon("Caution.gif"),
                "Erros da declaração", new ClosePanelAction("Fechar painel de erros"),
                AppConfig.panelTitleColor, null);

        return errorsPanel;
    }

    public Panel createSimulatorPanel() {
        // Created before createSimulatorHeader because that method hands this.simulatorPane to
        // SimulatorAction; building the header first would pass null.
        simulatorPane =
            new ValidatingEditorPane("text/html",
                "<html><body><h1>Simulador</h1></body></html>");
        simulatorPane.setEditable(false);
        Panel simulatorPanel = createSimulatorHeader();
        JScrollPane spSimulator = new JScrollPane(simulatorPane);
        spSimulator.getVerticalScrollBar()
                   .setUnitIncrement(spSimulator.getVerticalScrollBar()
                                                .getBlockIncrement());
        simulatorPanel.addContent(spSimulator, BorderLayout.CENTER);

        return simulatorPanel;
    }

    public Panel createSimulatorHeader() {
        Panel simulatorPanel = new Panel(Icons.loadIcon("Calculator.gif"),
                "Simulador", new SimulatorAction(this.simulatorPane),
                new ClosePanelAction("Fechar simulador"), AppConfig.panelTitleColor, null);

        return simulatorPanel;
    }

    /**
     * The container to place in the window; it holds all six cards.
     */
    public JPanel getCardPanel() {
        return cardPanel;
    }

    /**
     * Implementa o método ChangeListener.stateChanged para
     * actualizar a página de ajuda.
     *
     * @param e ChangeEvent.
     */
    public void stateChanged(ChangeEvent e) {
        // The field-help refresh is skipped while the bottom area is hidden.
        if (!GuiManager.isBottomHidden())
            showFieldHelp();
    }

    /**
     * Selects the text component obtained from a FocusedTextAction when the current table has no
     * selected field; it does nothing when no form is current.
     */
    public void ensureFieldHelp() {
        TabbedFormPanel formPanel = declaration.getCurrentForm();

        if (formPanel == null)
            return;

        FormPanel tablePanel = formPanel.findTable(formPanel.getSelectedKey());

        if (tablePanel.getSelectedField() == null) {
            FocusedTextAction fta = new FocusedTextAction("Ajuda");
            tablePanel.selectComponent(fta.getTextComponent());
        }
    }

    public void showHelp() {
        // Refreshes the page first, then brings the Ajuda card to the front.
        showFieldHelp();
        cardLayout.show(cardPanel, "Ajuda");
    }

    public void showErrors(int errorCount, int maxErrors) {
        // Both error views are filled with the same arguments, whether the list or the tree is the
        // visible Erros card.
        errorsPane.showErrors(appContext, errorCount, maxErrors);
        errorsTree.populateErrors(appContext, errorCount, maxErrors);
        cardLayout.show(cardPanel, "Erros");
    }

    public void showFieldHelp() {
        TabbedFormPanel formPanel = declaration.getCurrentForm();

        if (formPanel == null)
            return;

        // compor o caminho para a página de ajuda (html) usando o path para quadros
        String pageLocation = "/" + appContext.getResourceRoot() + "/" +
            appContext.getResourceFolder() +
            "/ajuda/" + formPanel.getTitle() + "/" +
            formPanel.getSelectedKey() + ".html";
        // compor o header da página de ajuda
        String htmlText = "<html><h3>" + formPanel.getCode() + " > Quadro " +
            formPanel.getSelectedKey() + "</h3>";

        // findTable must return a panel for the selected key, otherwise the next line throws.
        FormPanel tablePanel = formPanel.findTable(formPanel.getSelectedKey());

        // Same field selection as ensureFieldHelp, done here so the anchor below has a field id
        // when one can be found.
        if (tablePanel.getSelectedField() == null) {
            FocusedTextAction fta = new FocusedTextAction("Ajuda");
            tablePanel.selectComponent(fta.getTextComponent());
        }

        String selectedFieldId = tablePanel.getSelectedField();

        // With no selected field, the fallback text shows only the form and table heading.
        if (selectedFieldId != null)
            htmlText += "Campo " + selectedFieldId;

        // texto mostrado se a página de ajuda não puder ser lida
        htmlText += "<p><i>Página não disponível</i></p></html>";

        try {
            Log.log("showing html: pageLocation = " + pageLocation +
                "; selectedFieldId = " + selectedFieldId);
            HtmlPages.setPageWithAnchor(helpPane, pageLocation, selectedFieldId, true);
        } catch (IOException e) {
            helpPane.setText(htmlText);
        }
    }

    public void addListener(ErrorSelectionListener errorListener) {
        // The listener is registered on the list, the tree and the facilitator, so it receives
        // error selections from whichever view is shown.
        errorsPane.addListener(errorListener);
        errorsTree.addListener(errorListener);
        facilitatorPane.addListener(errorListener);
    }
}
