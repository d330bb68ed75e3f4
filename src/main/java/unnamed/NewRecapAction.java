package unnamed;

import java.util.Map;

/**
 * Novo: replaces the document with an empty Declaração Recapitulativa.
 */
public class NewRecapAction extends NewDeclarationAction {

    public NewRecapAction(TitleSettable window, DeclarationTree session,
        SaveAction2 saveAction, Map fileData) {
        super(window, session, saveAction, fileData);
    }

    /**
     * Also run at start and after a failed read, so it asks nothing.
     */
    public void proceed() {
        session.reset();
        session.put(FormTypes.ROSTO_TYPE, new FormModel());
        session.setCode("DR");
        session.setFile(null);
        window.setTitle(FormTypes.getInstance().getTitle(FormTypes.ROSTO_TYPE.name));
        session.markSaved();
    }
}
