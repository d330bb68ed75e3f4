/*
 * Reads and writes the 134-character record of type 89, whose only data is a 9-digit count stored
 * as text in the shared fileData map under "numRegistos". parseRecord reads the type, the count
 * and the 123-character filler in column order through the setters. formatRecord writes them back,
 * and both wrap failures in a FieldFormatException naming the field count n.
 */
package unnamed;

import java.util.Map;

/**
 * REGISTO 89 – número de registos
 */
public class DeclarationRecord89 {

  public String getRecordType() {
    return "89";
  }

  
  /**
   * Returns 0 when no count is stored; otherwise it parses the digit string, so "000000042" gives
   * 42.
   */
  public long getRecordCount(Map fileData) {
      if (fileData.get("numRegistos") == null) {
          return 0;
      }

      return Long.parseLong((String) fileData.get("numRegistos"));
  }

  
  public String getFiller() {
      return StringUtils.padRight( null, 123 );
  }

  /**
   * Null or empty is accepted so a blank type column parses; any value other than "89" throws.
   */
  public void setRecordType(String s) {
      // Fixed value, dont set
      if (s == null || s.length() == 0) {
          return;
      }
      if (s != null && !s.equals("89")) {
          throw
              new FieldFormatException("tipoRegisto tem valor fixo = 89 diferente do que se tentou atribuir: " +
                                       s);
      }
  }


  /**
   * A null value leaves fileData unchanged; a signed or non-digit count such as "-5" is rejected
   * before anything is stored.
   */
  public void setRecordCount(String s, Map fileData) {
      if (s == null) {
          return;
      }
      if (fileData == null) {
          throw new RuntimeException("fileData is null!!");
      }
      if (!StringUtils.isNumeric(s)) {
          throw new FieldFormatException("numRegistos contém um número inválido:" + s);
      }

      // Stored as raw digits; it is only parsed when formatRecord calls getRecordCount.
      fileData.put("numRegistos", s);
  }



  public void parseRecord(LineReader lineReader, Map fileData) {
      int n = 0;
      try {
          String fieldValue;

          n++;
          // #2 1 2 tipoRegisto
          if (!StringUtils.isBlank(fieldValue = lineReader.readChars(2))) {
              setRecordType(fieldValue);
          } else {
              setRecordType(null);
          }

          n++;
          // #3 3 11 numRegistos
          if (!StringUtils.isBlank(fieldValue = lineReader.readChars(9))) {
              setRecordCount(fieldValue, fileData);
          } else {
              setRecordCount(null, fileData);
          }

          n++;
          // #4 12 134 filler
          lineReader.readChars( 123 );
      } catch (Exception e) {
          String details;
          if (e.getMessage() != null) {
              details = e.getMessage();
          } else {
              details = e.toString();
          }
          throw new FieldFormatException("Error parsing field '" + n +
                                         "' in record 'DeclRecapitulativaFileRegisto89' : " +
                                         details);
      }
  }


  public void formatRecord(FixedWidthWriter lineBuffer, Map fileData) {
      int n = 0;
      try {
          n++;
          // #2 1 2 tipoRegisto
          lineBuffer.writeLeftAligned(getRecordType(), 2);
          n++;
          // #3 3 11 numRegistos
          if ( fileData.get("numRegistos") == null ) { 
              lineBuffer.writeZeroPadded("", 9);
            
          } 
          else {
            lineBuffer.writeLong(Math.abs(getRecordCount( fileData )),9);
            
          }                        

          n++;
          // #4 12 134 filler
          lineBuffer.writeLeftAligned(getFiller(), 123);
      } catch (Exception e) {
          throw
              new FieldFormatException("Error constructing string [" + n + "]: " +
                                       e.toString());
      }
  }

}
