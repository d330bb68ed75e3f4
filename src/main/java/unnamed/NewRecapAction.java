package unnamed;

import java.util.Map;

/**
 * Novo: replaces the document with an empty Declaração Recapitulativa.
 */
public class NewRecapAction extends NewDeclarationAction {

    public NewRecapAction(TitleSettable window, DeclarationTree document,
        AbstractSaveAction saveAction, Map options) {
        super(window, document, saveAction, options);
    }

    /**
     * Also run at start and after a failed read, so it asks nothing.
     */
    public void proceed() {
        document.reset();
        document.put(FormTypes.ROSTO_TYPE, new FormModel());
        document.setCode("DR");
        document.setFile(null);
        window.setTitle(FormTypes.getInstance().getTitle(FormTypes.ROSTO_TYPE.name));
        document.markSaved();
    }
}
