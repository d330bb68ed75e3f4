/*
 * Reads and writes record 02 of the fixed-width file, moving its values between the line and the
 * form's Quadro 01 NIF and Quadro 03 fields. parse reads the fields in column order, and a
 * DeclRecapitulativaParser setter stores each value into the form. serialize writes the same
 * widths in the same order, with blanks for unset fields. Both methods count fields as they go, so
 * any exception becomes a FieldFormatException that names the field that failed.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * Record 02, the second line of the file: the Quadro 01 NIF and the Quadro 03 year and period.
 * Columns: 1-2 "02"; 3-11 NIF; 12-15 ano; 16-18 mês; 19-21 trimestre; 22-23 mês inicial;
 * 24-25 mês intermédio; 26 tipo de período; 27-29 período; 30-134 filler. A blank field is unset.
 */
public class TaxpayerParser {

    public void parse(LineReader reader, FormModel form, Map fileData) {
        DeclRecapitulativaParser fields = new DeclRecapitulativaParser();
        // Incremented before each step and counted from 1, so a bad year is reported as field 3.
        int field = 0;
        try {
            field++;
            String value = readValue(reader, 2);
            // A blank type code gives null and passes; only a non-blank value other than 02 is
            // rejected.
            if (value != null && !value.equals("02")) {
                throw new FieldFormatException("tipoRegisto tem valor fixo = 02 diferente do que se tentou atribuir: " + value);
            }
            field++;
            fields.setNif(readValue(reader, 9), form);
            field++;
            fields.setAno(readValue(reader, 4), form);
            field++;
            fields.setMensal(readValue(reader, 3), form);
            field++;
            fields.setTrimestral(readValue(reader, 3), form);
            field++;
            fields.setPeriodoInicio(readValue(reader, 2), form);
            field++;
            fields.setPeriodoFim(readValue(reader, 2), form);
            field++;
            // The period type goes straight to quadro3 as a byte; a non-digit makes parseByte
            // throw, reported as field 8.
            value = readValue(reader, 1);
            if (value != null) {
                form.quadro3.setF6Value(Byte.parseByte(value), false);
            }
            field++;
            fields.setPeriodo(readValue(reader, 3), form);
            field++;
            // The filler is read and discarded, so all 134 characters of the record are consumed.
            reader.readChars(105);
        } catch (Exception e) {
            // Falls back to toString when the exception has no message.
            String msg = (e.getMessage() != null ? e.getMessage() : e.toString());
            throw new FieldFormatException("Error parsing field '" + field +
                "' in record 'DeclRecapitulativaFileRegisto2' : " + msg);
        }
    }

    public void serialize(FixedWidthWriter out, FormModel form) {
        int field = 0;
        try {
            field++;
            out.writeLeftAligned("02", 2);
            field++;
            // An absent NIF or unset year is written as blanks of the field's width, which parse
            // reads back as null.
            if (form.quadro1.nifPresente) {
                out.writeLong(form.quadro1.getNif(), 9);
            } else {
                out.writeLeftAligned("", 9);
            }
            field++;
            if (form.quadro3.f1Set) {
                out.writeInt(form.quadro3.getF1Value(), 4);
            } else {
                out.writeLeftAligned("", 4);
            }
            field++;
            out.writeLeftAligned(form.quadro3.f2Text, 3);
            field++;
            out.writeLeftAligned(form.quadro3.f3Text, 3);
            field++;
            out.writeLeftAligned(form.quadro3.f4Text, 2);
            field++;
            out.writeLeftAligned(form.quadro3.f5Text, 2);
            field++;
            if (form.quadro3.f6Set) {
                out.writeInt(form.quadro3.getF6Value(), 1);
            } else {
                out.writeLeftAligned("", 1);
            }
            field++;
            out.writeLeftAligned(form.quadro3.f7Text, 3);
            field++;
            // Blank filler pads the record to its 134 columns.
            out.writeLeftAligned("", 105);
        } catch (Exception e) {
            throw new FieldFormatException("Error constructing string [" + field + "]: " + e.toString());
        }
    }

    /**
     * Reads the next width characters; a blank field gives null.
     */
    static String readValue(LineReader reader, int width) throws IOException {
        String value = reader.readChars(width);
        return StringUtils.isBlank(value) ? null : value;
    }
}
