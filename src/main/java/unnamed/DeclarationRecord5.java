/*
 * Reads and writes record 05. parse walks the fields left to right through a LineReader, turns
 * each signed amount into text with readAmount and passes it, with the form, to a
 * DeclRecapitulativaParser setter. serialize writes the same layout from Quadro45Form's amounts
 * and the Quadro 06 NIF. Both keep a counter of the field being handled and wrap any failure in a
 * FieldFormatException naming that field's 1-based number.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * Record 05, the line after the 04 lines: the Quadro 04 amounts and the Quadro 06 NIF.
 * Columns: 1-2 "05"; 3-15 field 10; 16-28 field 11; 29-41 field 17; 42-54 field 18;
 * 55-67 field 19; 68-76 NIF TOC; 77-134 filler. Amounts are a sign and 12 digits, in cents.
 * A blank field is unset.
 */
public class DeclarationRecord5 {

    public void parse(LineReader reader, FormModel form, Map fileData) {
        DeclRecapitulativaParser fields = new DeclRecapitulativaParser();
        int field = 0;
        try {
            field++;
            String value = TaxpayerParser.readValue(reader, 2);
            // A null type field is let through; only a different value fails.
            if (value != null && !value.equals("05")) {
                throw new FieldFormatException("tipoRegisto tem valor fixo = 05 diferente do que se tentou atribuir: " + value);
            }
            field++;
            fields.setSoma5com1(readAmount(reader, "soma5com1"), form);
            field++;
            fields.setTotalVendasTr(readAmount(reader, "totalVendasTr"), form);
            field++;
            fields.setSoma5com4(readAmount(reader, "soma5com4"), form);
            field++;
            fields.setSoma5com5(readAmount(reader, "soma5com5"), form);
            field++;
            fields.setTotal10_11_18(readAmount(reader, "total_10_11_18"), form);
            field++;
            fields.setNifToc(TaxpayerParser.readValue(reader, 9), form);
            field++;
            // The 58 filler characters are read only to move past them; their content is not
            // checked.
            reader.readChars(58);
        } catch (Exception e) {
            // Errors from readAmount are wrapped again here, so their text ends up inside the
            // field-numbered message.
            String msg = (e.getMessage() != null ? e.getMessage() : e.toString());
            throw new FieldFormatException("Error parsing field '" + field +
                "' in record 'DeclRecapitulativaFileRegisto5' : " + msg);
        }
    }

    /**
     * "+000000012345" gives "000000012345" and "-000000012345" gives "-12345"; blank gives null.
     */
    private String readAmount(LineReader reader, String name) throws IOException {
        String value = TaxpayerParser.readValue(reader, 13);
        if (value == null) {
            return null;
        }
        if (value.charAt(0) == '+') {
            return value.substring(1);
        }
        // A value starting with anything else, such as "0000000012345" with a digit first, is
        // rejected, since the field must carry a sign.
        if (value.charAt(0) != '-') {
            throw new FieldFormatException(name + " - Valor indicado sem sinal em campo com sinal!",
                "DeclRecapitulativaFileRegisto5", name);
        }
        return "-" + StringUtils.removeLeading(value.substring(1), '0');
    }

    public void serialize(FixedWidthWriter out, FormModel form) {
        Quadro45Form q4 = form.quadro45;
        int field = 0;
        try {
            field++;
            out.writeLeftAligned("05", 2);
            field++;
            // Each amount is read from the form only when its has-flag is set; otherwise 0 is
            // passed and writeAmount leaves the field blank.
            writeAmount(out, q4.hasAmount10, q4.hasAmount10 ? q4.getAmount10() : 0);
            field++;
            writeAmount(out, q4.hasAmount11, q4.hasAmount11 ? q4.getAmount11() : 0);
            field++;
            writeAmount(out, q4.hasAmount17, q4.hasAmount17 ? q4.getAmount17() : 0);
            field++;
            writeAmount(out, q4.hasAmount18, q4.hasAmount18 ? q4.getAmount18() : 0);
            field++;
            writeAmount(out, q4.hasAmount19, q4.hasAmount19 ? q4.getAmount19() : 0);
            field++;
            // Without a NIF TOC the nine columns are still written, so the filler lands at column
            // 77.
            if (form.quadro6.nifTocPresente) {
                out.writeLong(form.quadro6.getNifToc(), 9);
            } else {
                out.writeLeftAligned("", 9);
            }
            field++;
            out.writeLeftAligned("", 58);
        } catch (Exception e) {
            // Unlike parse, the message uses toString, so it also carries the exception class.
            throw new FieldFormatException("Error constructing string [" + field + "]: " + e.toString());
        }
    }

    private void writeAmount(FixedWidthWriter out, boolean present, long amount) throws IOException {
        // A missing amount still takes all 13 columns, which keeps every later field at its
        // column.
        if (!present) {
            out.writeLeftAligned("", 13);
            return;
        }
        // Sign and magnitude go out separately: -12345 gives "-" then 12345 in 12 places, and 0 is
        // written with "+".
        out.writeLeftAligned(amount >= 0 ? "+" : "-", 1);
        out.writeLong(Math.abs(amount), 12);
    }
}
