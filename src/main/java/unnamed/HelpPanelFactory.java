/*
 * Supplies the titled header panels and the help stylesheet paths for a declaration's side panels,
 * overriding HelpController's factory methods. Each header is a TitledPanel built from an icon, a
 * title, a foreground colour, an optional action, a close action with its own label, and a
 * background colour. Only the simulator header carries an action, a SimulatorAction over
 * simulatorPane. Colours come from look-and-feel keys: the simulator and errors panels use their
 * own keys, and the facilitator and the three help panels share the Ajudas keys.
 */
package unnamed;

import java.awt.Color;

import javax.swing.UIManager;

public class HelpPanelFactory extends HelpController {

    public HelpPanelFactory(DeclarationTree owner){
        super(owner);
    }

    @Override
    public Panel createSimulatorHeader(){
        // Each header reads its colours from the look-and-feel; a missing background falls back to
        // AppConfig.panelTitleColor, while the foreground is passed on even when null.
        final Color bgcolor = UIManager.getColor("TitledPanel3Simular.background");
        final Color fgcolor = UIManager.getColor("TitledPanel3Simular.foreground");
        // simulatorPane is read when the header is created, so it must already be set by then.
        return new TitledPanel(Icons.loadIcon(AppConfig.simularIcon),
                "Simulador",
                fgcolor,
                new SimulatorAction(simulatorPane),
                new ClosePanelAction("Fechar simulador"),
                bgcolor!=null ? bgcolor : AppConfig.panelTitleColor,null);
    }

    @Override
    public Panel createErrorsHeader(){
        // The errors header has its own colour keys and passes null where the simulator header
        // passes its action.
        final Color bgcolor = UIManager.getColor("TitledPanel3Erros.background");
        final Color fgcolor = UIManager.getColor("TitledPanel3Erros.foreground");
        return new TitledPanel(Icons.loadIcon(AppConfig.cautionIcon),
                "Erros da declaração",
                fgcolor,
                null,
                new ClosePanelAction("Fechar painel de erros"),
                bgcolor!=null ? bgcolor : AppConfig.panelTitleColor,null);
    }


    @Override
    public Panel createFacilitatorHeader(){
        final Color bgcolor = UIManager.getColor("TitledPanel3Ajudas.background");
        final Color fgcolor = UIManager.getColor("TitledPanel3Ajudas.foreground");
        return new TitledPanel(Icons.loadIcon(AppConfig.facilitadorIcon),
                "Facilitador",
                fgcolor,
                null,
                new ClosePanelAction("Fechar facilitador"),
                bgcolor!=null ? bgcolor : AppConfig.panelTitleColor,null);
    }


    @Override
    public Panel createFillHelpPanel(){
        // The fill help, search results and topics panels share the Ajudas colours and the same
        // close label, and differ only in icon and title.
        final Color bgcolor = UIManager.getColor("TitledPanel3Ajudas.background");
        final Color fgcolor = UIManager.getColor("TitledPanel3Ajudas.foreground");
        return new TitledPanel(Icons.loadIcon(AppConfig.ajudaCamposIcon),
                "Ajuda no preenchimento",
                fgcolor,
                null,
                new ClosePanelAction("Fechar painel de ajuda"),
                bgcolor!=null ? bgcolor : AppConfig.panelTitleColor,null);
    }

    @Override
    public Panel createSearchResultsPanel(){
        final Color bgcolor = UIManager.getColor("TitledPanel3Ajudas.background");
        final Color fgcolor = UIManager.getColor("TitledPanel3Ajudas.foreground");
        return new TitledPanel(Icons.loadIcon(AppConfig.searchAjudaIcon),
                "Resultados da Pesquisa na Ajuda",
                fgcolor,
                null,
                new ClosePanelAction("Fechar painel de ajuda"),
                bgcolor!=null ? bgcolor : AppConfig.panelTitleColor,null);
    }

    @Override
    public Panel createTopicsTitlePanel(){
        final Color bgcolor = UIManager.getColor("TitledPanel3Ajudas.background");
        final Color fgcolor = UIManager.getColor("TitledPanel3Ajudas.foreground");
        return new TitledPanel(Icons.loadIcon(AppConfig.ajudaTemasIcon),
                "Ajuda por Temas",
                fgcolor,
                null,
                new ClosePanelAction("Fechar painel de ajuda"),
                bgcolor!=null ? bgcolor : AppConfig.panelTitleColor,null);
    }


    @Override
    public String getErrorsStylePath(){
        // Resource path of the stylesheet for error content; the help stylesheet path is returned
        // separately below.
        return "/ajuda/errorsPF.css";
    }

    @Override
    public String getHelpStylePath(){
        return "/ajuda/ajudaPF.css";
    }


}
