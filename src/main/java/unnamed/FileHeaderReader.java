package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the fixed-order header records of a declaration file. Running out of lines before
 * record 05 always throws "Rosto incompleto".
 */
public class FileHeaderReader {
    /**
     * Line order is file header, taxpayer, record 3, then zero or more records whose second
     * character is '4', then record 05. The return value is the record-4 count plus 2.
     */
    public int readHeader(Map entries, BufferedReader reader, FormModel formModel, Map options)
        throws IOException {
        int lineCount = 0;

        String line = reader.readLine();

        if (line == null) {
            throw new FieldFormatException("Rosto incompleto", null, null);
        } else {
            new FileHeaderRecord().parseFrom(new LineReader(line), entries);
            line = reader.readLine();

            if (line == null) {
                throw new FieldFormatException("Rosto incompleto", null, null);
            } else {
                new TaxpayerParser().parse(new LineReader(line), formModel, entries);
                line = reader.readLine();

                if (line == null) {
                    throw new FieldFormatException("Rosto incompleto", null, null);
                } else {
                    new DeclRecapRecord3Codec().parse(new LineReader(line), formModel, entries);
                    line = reader.readLine();

                    if (line == null) {
                        throw new FieldFormatException("Rosto incompleto", null, null);
                    } else {
                        // Compares the second character with "4", so any line shorter than two
                        // characters throws StringIndexOutOfBoundsException here. Each record-4
                        // parser receives its index, counting from 0.
                        while (String.valueOf(line.charAt(1)).equals(String.valueOf(4))) {
                            new DeclarationRecord4(lineCount).parseRecord(new LineReader(line), formModel,
                                                                            entries);
                            line = reader.readLine();
                            lineCount++;

                            if (line == null) {
                                throw new FieldFormatException("Rosto incompleto", null, null);
                            }
                        }

                        new DeclarationRecord5().parse(new LineReader(line), formModel, entries);

                        // Field 19 is the total of fields 10, 11 and 18.
                        long amount10 = formModel.quadro45.hasAmount10 ? formModel.quadro45.getAmount10() : 0L;

                        long amount11 = formModel.quadro45.hasAmount11 ? formModel.quadro45.getAmount11() : 0L;

                        long amount18 = formModel.quadro45.hasAmount18 ? formModel.quadro45.getAmount18() : 0L;

                        formModel.quadro45.setAmount19(amount10 + amount11 + amount18, false);

                        DeclarationFile.store(entries, lineCount, String.valueOf(9));

                        // The +2 is added after the store call, so store sees the bare record-4
                        // count. For example, 3 records store 3 and return 5.
                        lineCount += 2;
                        normalizeCountries(formModel);

                        return lineCount;
                    }
                }
            }
        }
    }

    /**
     * Upper-cases the country of each Quadro 05 line that has one. Each country is then checked
     * against the country list, and the first unlisted one throws.
     */
    public static void normalizeCountries(FormModel formModel) {
        Iterator iterator = formModel.quadro45.lines.iterator();

        while (iterator.hasNext()) {
            DeclarationRecord4.RecordLine line = (DeclarationRecord4.RecordLine) iterator.next();

            if (line.field2 != null) {
                line.setField2(line.getField2().toUpperCase(), false);
                checkCountryCode(line.getField2());
            }
        }
    }

    private static void checkCountryCode(String countryCode) {
        String countries = "AT,BE,DE,DK,EL,ES,FI,FR,GB,IE,IT,LU,NL,SE,CY,CZ,EE,HU,LT,LV,MT,PL,SI,SK,BG,RO,HR,";

        // The trailing comma in the list lets every two-letter code, the last one included, be
        // matched as code plus ",".
        if (countries.indexOf(countryCode + ",") == -1) {
            throw new FieldFormatException("País inválido: " + countryCode, null, null);
        }
    }

    /**
     * Writes only the file header and the taxpayer line, each ending with a newline. It returns
     * lineCount unchanged, which is 0.
     */
    public int writeHeader(Map entries, EntryStore entryStore, FixedWidthWriter writer) {
        int lineCount = 0;

        new FileHeaderRecord().formatTo(writer, entries);
        writer.newLine();

        FormModel formModel = (FormModel) entryStore.resolve(FormTypes.ROSTO_TYPE);
        new TaxpayerParser().serialize(writer, formModel);
        writer.newLine();

        return lineCount;
    }
}
