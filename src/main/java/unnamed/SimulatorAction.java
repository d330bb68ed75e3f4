package unnamed;

import javax.swing.JEditorPane;

/**
 * The "Simular" button of the Simulador card. This declaration has nothing to simulate, so the
 * button only runs the focus check that every action runs.
 */
public class SimulatorAction extends FocusAwareAction {

    public SimulatorAction(JEditorPane resultPane) {
        super("Simular", Icons.loadIcon(AppConfig.simularIcon), Icons.loadIcon(AppConfig.simularIcon), null);
    }
}
