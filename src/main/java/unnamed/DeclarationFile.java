/*
 * Moves one declaration between a DeclarationTree and its fixed-width file of 134-character lines.
 * read lets FileHeaderReader consume the leading records, then takes the next two lines as records
 * 89 and 99, and only then stores the filled FormModel in the tree as its Rosto with code "DR".
 * write takes that Rosto back and emits each record in file order, each followed by a line break.
 * A fileData map, shared by the record classes during each call, carries the file date, the
 * current 04 line number and the record counts.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes the declaration file: record 01, 02, 03, one 04 per Quadro 05 line, 05, 89
 * and 99, each a 134-character line.
 */
public class DeclarationFile {

    private final DeclarationTree document;

    public DeclarationFile(DeclarationTree document) {
        this.document = document;
    }

    /**
     * Reads the whole file into a new Rosto of the document.
     */
    public void read(Reader in, Map options) throws IOException {
        BufferedReader reader = new BufferedReader(in);
        Map fileData = new HashMap();
        FormModel model = new FormModel();
        try {
            new FileHeaderReader().readHeader(fileData, reader, model, options);
            new DeclarationRecord89().parseRecord(new LineReader(nextLine(reader)), fileData);
            new DeclarationRecord99().readFields(new LineReader(nextLine(reader)), fileData);
        } finally {
            // Closing the BufferedReader also closes the Reader passed in, and the finally block
            // does so even when a record fails.
            reader.close();
        }
        // The tree is changed only after every record has parsed, so a failing read leaves the
        // document as it was.
        document.put(FormTypes.ROSTO_TYPE, model);
        document.setCode("DR");
    }

    private static String nextLine(BufferedReader reader) throws IOException {
        String line = reader.readLine();
        // A file that ends before record 89 or 99 fails here with a FieldFormatException, not with
        // a null line in a record parser.
        if (line == null) {
            throw new FieldFormatException("Rosto incompleto", null, null);
        }
        return line;
    }

    /**
     * Writes the document's Rosto. Record 89 counts the 04 lines, record 99 all the lines.
     */
    public void write(Writer out) throws IOException {
        FormModel model = (FormModel) document.resolve(FormTypes.ROSTO_TYPE);
        Map fileData = new HashMap();
        fileData.put("dataFicheiro", new IsoDateField());
        FixedWidthWriter writer = new FixedWidthWriter(out, Integer.MAX_VALUE);

        new FileHeaderReader().writeHeader(fileData, document, writer);
        new DeclRecapRecord3Codec().serialize(writer, model);
        writer.newLine();
        // One 04 record is written per Quadro 45 line, so this count drives both the loop and the
        // record counts below.
        int lines = model.quadro45.lines.size();
        for (int i = 0; i < lines; i++) {
            // numLinha is 1-based: the first 04 record gets "1".
            fileData.put("numLinha", String.valueOf(i + 1));
            new DeclarationRecord4(i).formatRecord(writer, model, fileData);
            writer.newLine();
        }
        new DeclarationRecord5().serialize(writer, model);
        writer.newLine();
        // Record 89 gets only the number of 04 records; with 3 lines it stores "000000003".
        store(fileData, lines, "9");
        new DeclarationRecord89().formatRecord(writer, fileData);
        writer.newLine();
        // Record 99 counts the 04 lines plus six other records, so 3 lines give "000000009".
        store(fileData, lines + 6, "9");
        new DeclarationRecord99().writeFields(writer, fileData);
        writer.newLine();
        writer.flush();
    }

    /**
     * Keeps a record count for records 89 and 99, zero-padded to the given width.
     */
    public static void store(Map fileData, int count, String width) {
        // The width arrives as text and is parsed here, so a non-numeric width throws
        // NumberFormatException; count 12 with width "9" gives "000000012".
        fileData.put("numRegistos", StringUtils.zeroPadInt(count, Integer.parseInt(width)));
    }
}
