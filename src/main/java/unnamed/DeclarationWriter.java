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
        createFormatter().parse(new LineReader(records.getString("DR")), drModel, variables);

        if (drModel.declaration.label != null) {
            // A 2-character code goes to setCode and a 3-character code to setExtendedCode; any
            // other length leaves the code unchanged.
            if (drModel.declaration.getCode().length() == 2) {
                drModel.declaration.setCode(drModel.declaration.getCode(), false);
            } else if (drModel.declaration.getCode().length() == 3) {
                drModel.declaration.setExtendedCode(drModel.declaration.getCode(), false);
            }
        }

        // drModel was just created, so this test is always true.
        if (drModel != null) {
            // Stored under ROSTO_TYPE, replacing any earlier entry at that reference.
            store.put2(FormTypes.ROSTO_TYPE, drModel);
        }

        // Set the code of the entry store
        store.setCode("DR");

        // Set the writer
        store.setWriter(new Category());
    }

    public RecordCodec createFormatter() {
        return new RecordCodec();
    }

    public EntryStore store;

    /**
     * Passed to the codec as the abnormalities map, and shared across write calls.
     */
    public Map variables = new HashMap();
}
