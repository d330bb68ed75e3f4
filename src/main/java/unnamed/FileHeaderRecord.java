/*
 * Reads and writes a fixed-width file header record of 134 characters: record type "01" (2),
 * "ASCII" (5), version (2), date yyyyMMdd (8) and 117 filler characters. The date is not stored in
 * the record but in the caller's tags map under "dataFicheiro", which parseFrom fills and formatTo
 * reads. Both methods go through the fields in layout order and count a step number, which is used
 * in the error message.
 */
package unnamed;

import java.util.Map;

/**
 * Registo de cabeçalho do ficheiro.
 *
 */
public class FileHeaderRecord {
  public String getRecordType() {
    return "01";
  }

  public String getFileType() {
    return "ASCII";
  }

  public byte getFileVersion() {
    return 1;
  }
  public IsoDateField getFileDate(Map tags) {
    return (IsoDateField)tags.get("dataFicheiro");
  }

  public String getFillerSpaces() {
    // Filler of width 117 at the end of the record.
    return StringUtils.padRight(null, 117);
  }
// Setters.
  /**
   * Determina o tipo de registo.
   * @param recordType com valor fixo = "01".
   */
   public void setRecordType(String recordType) {

    // Null or empty input is accepted silently; any value other than "01" throws.
    if ((recordType == null || recordType.length() == 0) || (recordType != null && recordType.equals("01")))
      return;
    throw new FieldFormatException("tipoRegisto tem valor fixo = 01 diferente do que se tentou atribuir: " + recordType);
   }

  /**
   * Determina o tipo de ficheiro.
   * @param fileType com valor fixo = "ASCII".
   */
   public void setFileType(String fileType) {
     if ((fileType == null || fileType.length() == 0) || (fileType != null && fileType.equals("ASCII")))
       return;
     throw new FieldFormatException("tipoFicheiro tem valor fixo = ASCII diferente do que se tentou atribuir: " + fileType);
   }

   /**
    * Determina a versão do ficheiro.
    * @param version com valor fixo = "01".
    */
   public void setFileVersion(String version) {
     // Unlike the other setters, null throws here, and parseFrom passes null for a blank field, so
     // a blank version fails the parse.
     if (version == null || !"01".equals(version))
       throw new FieldFormatException("versaoFicheiro tem valor fixo = 01 diferente do que se tentou atribuir: " + version);
   }

   /**
    * Determina a data do ficheiro no formato yyyyMMdd.
    * @param fileDate String.
    */
   public void setFileDate(String fileDate, Map tags) {
     // A null date leaves the tags unchanged, and any date already stored there stays.
     if (fileDate == null)
       return;
     else{
       IsoDateField date = new IsoDateField(fileDate, "yyyyMMdd");
       if (date == null)
         return;
       else if (tags == null)
         throw new RuntimeException("fileData is null!!");
       tags.put("dataFicheiro", date);
     }
   }
  /**
   * Inicializa este registo a partir de um leitor.
   * @param reader LineReader.
   * @param tags Map.
   */
   public void parseFrom(LineReader reader, Map tags)
   {
     // Counts the fields from 1 to 5 so the error names the failing one, e.g. a bad file type
     // reports step 2.
     int step = 0;
     try {
       step++;
       String tipoRegisto = reader.readChars(2);
       if (!StringUtils.isBlank(tipoRegisto))
         setRecordType(tipoRegisto);
       else
         setRecordType(null);

       step++;
       String tipoFicheiro = reader.readChars(5);
       if (!StringUtils.isBlank(tipoFicheiro))
         setFileType(tipoFicheiro);
       else
         setFileType(null);

       step++;
       String versaoFicheiro = reader.readChars(2);
       if (!StringUtils.isBlank(versaoFicheiro))
         setFileVersion(versaoFicheiro);
       else
         setFileVersion(null);

       step++;
       String dataFicheiro = reader.readChars(8);

       // A date equal to what normalizeDate gives for the pattern is treated as absent.
       if (dataFicheiro == null || (dataFicheiro.equals(FixedWidthWriter.normalizeDate("yyyyMMdd"))))
         setFileDate(null, tags);
       else
         setFileDate(dataFicheiro, tags);

       step++;
       // The filler is read only to move past the end of the record; its content is discarded.
       reader.readChars(117);
     }
     catch (Exception e) {
         // Exceptions from the setters, including FieldFormatException, are wrapped again with the
         // step number.
         String error = (e.getMessage() != null ? e.getMessage() : e.toString());
       throw new FieldFormatException("Error parsing field '" + step +
                                        "' in record 'DeclRecapitulativaFileRegisto1' : " + error);
     }
   }

   /**
    * Formata o registo.
    * @param writer FixedWidthWriter.
    * @param tags Map.
    */
    public void formatTo(FixedWidthWriter writer, Map tags)
    {
      int step = 0;
      try{
        step++;
        writer.writeLeftAligned(getRecordType(), 2);
        step++;
        writer.writeLeftAligned(getFileType(), 5);
        step++;
        // The version byte 1 is written in a field 2 characters wide.
        writer.writeByte(getFileVersion(), 2);
        step++;
        // A missing date is written by passing null through writeField with the same pattern.
        if (tags.get("dataFicheiro") == null)
          writer.writeField(null, "yyyyMMdd");
        else
          writer.writeField(getFileDate(tags), "yyyyMMdd");
        step++;
        writer.writeLeftAligned(getFillerSpaces(), 117);
      }
      catch (Exception e) {
        throw new FieldFormatException("Error constructing string [" + step + "]: " + e.toString());
      }
    }
}
