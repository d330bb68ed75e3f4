/*
 * Reads and writes a fixed-width trailer record of 134 characters: the type "99" (2), a record
 * count (9) and a blank filler (123). The count is kept in the shared fileData map under
 * "numRegistos" as a numeric string. readFields stores it there and writeFields reads it back.
 */
package unnamed;

import java.util.Map;

public class DeclarationRecord99 {

	public String getRecordType() {
		return "99";
	}

	public long getRecordCount(Map fileData) {
		if (fileData.get("numRegistos") == null) {
			return 0L;
		} else {
			return Long.parseLong((String) fileData.get("numRegistos"));
		}
	}

	public String getFiller() {
		return StringUtils.padRight(null, 123);
	}

	public void setRecordType(String recordType) {
        // Null or empty input is accepted as the default value; any value other than "99" throws.
        if (recordType != null && recordType.length() != 0) {
            if (recordType != null && recordType.equals("99")) {
                // default value
                return;
            }
            throw new FieldFormatException(
            "tipoRegisto tem valor fixo = 99 diferente do que se tentou atribuir: " + recordType);
        }
	}

	public void setRecordCount(String count, Map fileData) {
		if (count == null) {
			return;
		}
		if (fileData == null) {
			throw new RuntimeException("fileData is null!!");
		}
		if (!StringUtils.isNumeric(count)) {
			throw new FieldFormatException("numRegistos contém um número inválido:" + count);
		}
		fileData.put("numRegistos", count);
	}

	public void readFields(LineReader reader, Map fileData) {
		// Tracks the field being processed, starting at 1, so the wrapped error names which of the
		// three fields failed.
		int field = 0;
		try {
			String fieldValue = null;
			field++;
			fieldValue = reader.readChars(2);
			if (!StringUtils.isBlank(fieldValue)) {
				setRecordType(fieldValue);
			} else {
				setRecordType(null);
			}
			field++;
			fieldValue = reader.readChars(9);
			if (!StringUtils.isBlank(fieldValue)) {
				setRecordCount(fieldValue, fileData);
			} else {
				setRecordCount(null, fileData);
			}
			field++;
			// The filler is read only to consume its 123 characters.
			fieldValue = reader.readChars(123);
			return;
		} catch (Exception ex) {
			String errorString = ex.getMessage() != null ? ex.getMessage() : ex.toString();
			throw new FieldFormatException(
						"Error parsing field '" + (field) + "' in record 'DeclRecapitulativaFileRegisto99' : " +
						errorString);
		}
	}

	public void writeFields(FixedWidthWriter writer, Map fileData) {
		int field = 0;
		try {
			field++;
			writer.writeLeftAligned(getRecordType(), 2);
			field++;
			if (fileData.get("numRegistos") == null) {
				// With no count stored, the 9-character count field is written from an empty
				// string.
				writer.writeZeroPadded("", 9);
			} else {
				writer.writeLong(Math.abs(getRecordCount(fileData)), 9);
			}
			field++;
			writer.writeLeftAligned(getFiller(), 123);
		}
		catch (Exception ex) {
			throw new FieldFormatException("Error constructing string [" + (field) + "]: " + ex.toString());
		}
	}


}
