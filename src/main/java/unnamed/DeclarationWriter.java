package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the DR record of a declaration into an {@link EntryStore}.
 */
public class DeclarationWriter {

    /**
     * Creates a new DeclarationWriter instance.
     *
     * @param store
     */
    public DeclarationWriter(EntryStore store) {
        this.store = store;
    }

    /**
     * Parses the given records and stores them.
     *
     * @param records
     * @param warnings
     */
    public void write(String records, Map warnings) {
        write(new QueryString(records), warnings);
    }

    /**
     * Parses the DR record and stores it in the entry store.
     *
     * @param records  the records to parse
     * @param warnings
     */
    public void write(QueryString records, Map warnings) {
        // Parse major record
        FormModel drModel = new FormModel();
        // Only the "DR" entry of the query string is parsed; other records are not read.
        createParser().parseRecord(new LineReader(records.getString("DR")), drModel, warnings);

        if (drModel.quadro3.f7Text != null) {
            // A 2-character period goes to the month field and a 3-character one to the quarter
            // field; any other length leaves them unchanged.
            if (drModel.quadro3.getF7Text().length() == 2) {
                drModel.quadro3.setF2Text(drModel.quadro3.getF7Text(), false);
            } else if (drModel.quadro3.getF7Text().length() == 3) {
                drModel.quadro3.setF3Text(drModel.quadro3.getF7Text(), false);
            }
        }

        // drModel was just created, so this test is always true.
        if (drModel != null) {
            // Stored under ROSTO_TYPE, replacing any earlier entry at that reference.
            store.put(FormTypes.ROSTO_TYPE, drModel);
        }

        // Set the code of the entry store
        store.setCode("DR");

        // Set the last modification date
        store.setLastModified(new DateTime());
    }

    public DeclRecapitulativaParser createParser() {
        return new DeclRecapitulativaParser();
    }

    public EntryStore store;

    /**
     * Unused: write passes the caller's warnings map to the codec.
     */
    public Map variables = new HashMap();
}
