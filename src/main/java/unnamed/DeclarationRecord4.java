/*
 * Reads and writes one fixed-width line of record type 04, 134 characters long. Its data fields
 * map to the RecordLine at lineIndex in formModel.quadro45.lines, and its line number maps to the
 * shared fileData map under "numLinha". parseRecord consumes the columns in order through the
 * setters, which validate, create the RecordLine when needed and store values without logging
 * corrections. formatRecord writes the same columns back through the getters. Both wrap any
 * failure in a FieldFormatException naming the count n of the field being handled.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class DeclarationRecord4 {

  /**
   * Position of this record's entry in formModel.quadro45.lines; every field accessor indexes the
   * list with it.
   */
  private int lineIndex;

  /**
   * Creates a new record for the given line index.
   *
   * @param lineIndex
   */
  public DeclarationRecord4(int lineIndex) {
    this.lineIndex = lineIndex;
  }

  public String getRecordType() {
    return "04";
  }

  /**
   * Returns 0 when fileData has no "numLinha" entry. Otherwise it parses the stored text, which
   * setLineNumber stores without a numeric check, so non-digit text makes Integer.parseInt throw
   * here.
   */
  public int getLineNumber( Map fileData ) {
      if (fileData.get("numLinha") == null) {
          return 0;
      }
      return Integer.parseInt((String) fileData.get("numLinha"));
  }


  /**
   * Returns null instead of calling RecordLine.getField2, which throws on an unset field. The
   * RecordLine must already exist at lineIndex, or List.get throws.
   */
  public String getField2(FormModel formModel) {
    if (((RecordLine) formModel.quadro45.lines.get(lineIndex))
        .field2 != null) {
      return
          (((RecordLine) formModel.quadro45.lines.get(lineIndex))
          .getField2());
    } else {
      return null;
    }
  }


  public String getField3(FormModel formModel) {
    if (((RecordLine) formModel.quadro45.lines.get(lineIndex))
        .field3 != null) {
      return
          (((RecordLine) formModel.quadro45.lines.get(lineIndex))
          .getField3());
    } else {
      return null;
    }
  }


  /**
   * Returns 0 when hasField4 is false, so callers cannot tell an unset value from a stored zero;
   * formatRecord checks hasField4 itself to tell them apart.
   */
  public long getField4(FormModel formModel) {
    if (((RecordLine) formModel.quadro45.lines.get(lineIndex))
        .hasField4) {
      return
          (((RecordLine) formModel.quadro45.lines.get(lineIndex))
          .getField4());
    } else {
      return 0;
    }
  }


  /**
   * Returns 0 when hasField5 is false, under the same rule as getField4.
   */
  public byte getField5(FormModel formModel) {
    if (((RecordLine) formModel.quadro45.lines.get(lineIndex))
        .hasField5) {
      return
          (((RecordLine) formModel.quadro45.lines.get(lineIndex))
          .getField5());
    } else {
      return 0;
    }
  }

  
  /**
   * Padding for the 99 trailing columns, columns 36 to 134.
   */
  public String getFiller() {
       return StringUtils.padRight( null, 99 );
  }

  /**
   * Null or empty is accepted silently, so a blank type column parses; any other value except "04"
   * throws.
   */
  public void setRecordType(String s) {
      // Fixed value, dont set
      if (s == null || s.length() == 0 ) {
          return;
      }
      
      if (s != null && !s.equals("04"))
      throw
          new FieldFormatException(
          "tipoRegisto tem valor fixo = 04 diferente do que se tentou atribuir: " + s);
  }


  /**
   * A null value leaves any earlier "numLinha" in place. The string is kept as read and only
   * parsed later by getLineNumber.
   */
  public void setLineNumber(String s, Map fileData ) {
    if (s == null) {
      return;
    }
    if (fileData == null) {
        throw new RuntimeException( "fileData is null!!" );
    }
    fileData.put("numLinha", s);
  }

  /**
   * @param s a  value
   * @param formModel the model that holds the record lines
   */
  public void setField2(String s, final FormModel formModel) {
    // Empty input returns before any RecordLine is created, so a blank f2 column alone never adds
    // a line.
    if (s == null || s.length() == 0) {
      return;
    }
    // List.add at an index succeeds only when the list holds at least lineIndex entries, so lower
    // indexes must be filled first. For example, lineIndex 2 on a list of size 2 appends a line,
    // while on size 1 it throws IndexOutOfBoundsException.
    if (formModel.quadro45.lines.size() < (lineIndex + 1)) {
      formModel.quadro45.lines.add(lineIndex, new RecordLine());
    }
    // The value is trimmed and stored with isCorrection false, so loading from a file adds nothing
    // to the correction log.
    if (s != null) {
      ((RecordLine) formModel.quadro45.lines.get(lineIndex))
          .setField2(s.trim(), false);
    }
  }


  public void setField3(String s, final FormModel formModel) {
    if (s == null || s.length() == 0) {
      return;
    }
    if (formModel.quadro45.lines.size() < (lineIndex + 1)) {
      formModel.quadro45.lines.add(lineIndex, new RecordLine());
    }
    if (s != null) {
      ((RecordLine) formModel.quadro45.lines.get(lineIndex))
          .setField3(s.trim(), false);
    }
  }


  /**
   * Unlike setField2 and setField3, this creates the RecordLine even when value is null, because
   * parseRecord always reaches it; so a record whose data columns are all blank still gets a line.
   */
  public void setField4(String value, final FormModel formModel) {
    if (formModel.quadro45.lines.size() < (lineIndex + 1)) {
      formModel.quadro45.lines.add(lineIndex, new RecordLine());
    }
    if (value != null) {
      // parseRecord has already dropped a leading '+', so "+000000001234" arrives as
      // "000000001234" and Long.parseLong gives 1234.
      if (!StringUtils.isInteger(value)) {
        throw
            new FieldFormatException("valorOperacoes contém um número inválido:"
            + value);
      }
      if (value.indexOf('-') != -1) {
        value = StringUtils.removeLeading(value, '0');
      }
      long lval = Long.parseLong(value);
      ((RecordLine) formModel.quadro45.lines.get(lineIndex))
          .setField4(lval, false);
    }
  }


  public void setField5(String s, final FormModel formModel) {
    if (formModel.quadro45.lines.size() < (lineIndex + 1)) {
      formModel.quadro45.lines.add(lineIndex, new RecordLine());
    }
    if (s != null) {
      // The value is looked up by substring search in "1,4,5", so the single characters 1, 4 and 5
      // pass, and one such as "2" is rejected.
      if ("1,4,5".indexOf(s) == -1) {
        throw
            new FieldFormatException(
            "tipoOperacao contém um valor diferente dos possíveis (1,4,5):" +
            s);
      }
      if (!StringUtils.isNumeric(s)) {
        // Se é um valor com sinal, gera mensagem especifica
        if (StringUtils.isInteger(s)) {
          throw
              new FieldFormatException("tipoOperacao - Valor indicado com sinal em campo sem sinal",
               "DeclRecapitulativaFileRegisto4", "tipoOperacao");
        } else {
          throw
              new FieldFormatException("tipoOperacao contém um número inválido:" +
              s);
        }
      }
      // The checked character becomes a byte; for example "4" becomes 4.
      byte bval = Byte.parseByte(s);
      ((RecordLine) formModel.quadro45.lines.get(lineIndex))
          .setField5(bval, false);
    }
  }


  /**
   * Consumes 134 characters in column order, with widths 2, 5, 2, 12, 13, 1 and 99. A blank column
   * calls its setter with null, so the setter decides whether to create the line. n is 1 while the
   * type is read, 2 for the line number and so on. The thrown message carries n and the original
   * message, or the exception's toString when that message is null.
   */
  public void parseRecord(
      LineReader lineReader, final FormModel formModel, Map fileData) {
    int n = 0;
    try {
      String fieldValue;
      n++ ;
      // #2 1 2 tipoRegisto
      if (!StringUtils.isBlank(fieldValue = lineReader.readChars(2))) {
        setRecordType(fieldValue);
      } else {
        setRecordType(null);
      }
      n++ ;
      // #3 3 7 numLinha
      if (!StringUtils.isBlank(fieldValue = lineReader.readChars(5))) {
        setLineNumber(fieldValue, fileData);
      } else {
        setLineNumber(null, fileData);
      }
      n++ ;
      // #4 8 9 f2
      if (!StringUtils.isBlank(fieldValue = lineReader.readChars(2))) {
        setField2(fieldValue, formModel);
      } else {
        setField2(null, formModel);
      }
      n++ ;
      // #5 10 21 f3
      if (!StringUtils.isBlank(fieldValue = lineReader.readChars(12))) {
        setField3(fieldValue, formModel);
      } else {
        setField3(null, formModel);
      }
      n++ ;
      // #6 22 34 valorOperacoes
      if (( fieldValue = lineReader.readChars(13)) != null ) {
          if ( fieldValue.charAt(0) == '+'  ) {
              fieldValue = fieldValue.substring(1, fieldValue.length()); // remover o sinal
          } else {
              if ( fieldValue.charAt(0) != '-' ) {
                  throw
                      new FieldFormatException(
                      "valorOperacoes - Valor indicado sem sinal em campo com sinal!",
                      "DeclRecapitulativaFileRegisto4", "valorOperacoes");
              }
              fieldValue = "-" + StringUtils.removeLeading(
                  fieldValue.substring(1, fieldValue.length()), '0'
              );
          }
      }
      // The value is tested for blank again after the sign is handled, so "+" followed by 12
      // spaces ends up as setField4(null).
      if ( ! StringUtils.isBlank( fieldValue ) )
          {setField4(fieldValue, formModel);}
      else
          {setField4(null, formModel);}
      n++ ;
      // #7 35 35 tipoOperacao
      if (!StringUtils.isBlank(fieldValue = lineReader.readChars(1))) {
        setField5(fieldValue, formModel);
      } else {
        setField5(null, formModel);
      }
      n++ ;
      // #8 36 134 filler
      lineReader.readChars(99);
    } catch (Exception e) {
      String details;

      if (e.getMessage() != null) {
        details = e.getMessage();
      } else {
        details = e.toString();
      }
      throw new FieldFormatException("Error parsing field '" + n +
          "' in record 'DeclRecapitulativaFileRegisto4' : " + details);
    }
  }

  /**
   * Writes the columns in the same order and widths that parseRecord reads. The RecordLine at
   * lineIndex must exist because the field checks call List.get directly. A missing line throws
   * inside the try and is rethrown with the field count n.
   */
  public void formatRecord(
      FixedWidthWriter formattedBuffer, FormModel formModel,
      Map fileData) {
    int n = 0;
    try {
      n++ ;
      // #2 1 2 tipoRegisto
      formattedBuffer.writeLeftAligned(getRecordType(), 2);
      n++ ;
      // #3 3 7 numLinha
      if (fileData.get("numLinha") == null) {
        formattedBuffer.writeZeroPadded("", 5);

      }
      else {
        formattedBuffer.writeInt(Math.abs(getLineNumber( fileData )), 5);
      }
      n++ ;
      // #4 8 9 f2
      if (((RecordLine) formModel.quadro45.lines.get(lineIndex))
          .field2 != null) {
        formattedBuffer.writeLeftAligned(getField2(formModel), 2);
      }
      else {
        formattedBuffer.writeLeftAligned("", 2);
      }

      n++ ;
      // #5 10 21 f3
      if (((RecordLine) formModel.quadro45.lines.get(lineIndex))
          .field3 != null) {
        formattedBuffer.writeLeftAligned(getField3(formModel), 12);
      }
      else {
        formattedBuffer.writeLeftAligned("", 12);
      }

      n++ ;

      // #6 22 34 valorOperacoes
      if (((RecordLine) formModel.quadro45.lines.get(lineIndex))
          .hasField4) {
        // The sign has its own column and the magnitude follows in 12 columns, mirroring
        // parseRecord. For example, -1234 is written as "-" and then 1234 in the 12-wide field,
        // while zero gets "+".
        if (getField4(formModel) >= 0) {
          formattedBuffer.writeZeroPadded("+", 1);
        }
        else {
          formattedBuffer.writeZeroPadded("-", 1);
        }
        formattedBuffer.writeLong(Math.abs(getField4(formModel)), 12);
      }
      else {
        // An unset value still gets a "+" sign column, followed by 12 columns from an empty
        // string.
        formattedBuffer.writeZeroPadded( "+", 1 );
        formattedBuffer.writeZeroPadded( "", 12 );
      }

      n++ ;

      // #7 35 35 tipoOperacao
      if (((RecordLine) formModel.quadro45.lines.get(lineIndex))
          .hasField5) {
        formattedBuffer.writeInt(Math.abs(getField5(formModel)),1);
      }
      else {
        // Blank, as the parser reads a blank type as unset.
        formattedBuffer.writeLeftAligned("",1);
      }

      n++ ;

      // #8 36 134 filler
      formattedBuffer.writeLeftAligned( getFiller(), 99 );

    } catch (Exception e) {
      throw
          new FieldFormatException("Error constructing string [" + n + "]: " +
          e.toString());
    }
  }

  /**
   * Linha do registo 4, com o registo das correcções feitas aos campos.
   */
  public static class RecordLine {
    /**
     * Each RecordLine owns its own log; only setters called with isCorrection true add to it.
     */
    private CorrectionLog correctionLog = new CorrectionLog();
    public String field2;
    public String field3;
    private long field4;
    /**
     * hasField4 and hasField5 track whether the primitive field4 and field5 were ever set, since
     * long and byte cannot be null. The setters raise the flags and the getters check them.
     */
    public boolean hasField4;
    private byte field5;
    public boolean hasField5;


    /**
     * With isCorrection true, the old and new values are logged under "f2" before assignment, with
     * a single space as the old value when none was set.
     */
    public void setField2(String field2, boolean isCorrection) {
      if (isCorrection) {
        recordCorrection("f2",
 (this.field2 == null) ? " " : this.field2,
 field2);
      }
      this.field2 = field2;
    }


    public void setField3(String field3, boolean isCorrection) {
      if (isCorrection) {
        recordCorrection("f3",
 (this.field3 == null) ? " " : this.field3,
 field3);
      }
      this.field3 = field3;
    }


    /**
     * Logs the old value as text, or a space when hasField4 was false, then marks the field as
     * set. For example, changing 10 to 25 logs "10" and "25".
     */
    public void setField4(long field4, boolean isCorrection) {
      if (isCorrection) {
        recordCorrection("f4",
 hasField4 ? String.valueOf(this.field4) : " ",
 String.valueOf(field4));
      }
      hasField4 = true;
      this.field4 = field4;
    }


    public void setField5(byte field5, boolean isCorrection) {
      if (isCorrection) {
        recordCorrection("f5",
 hasField5 ? String.valueOf(this.field5) : " ",
 String.valueOf(field5));
      }
      hasField5 = true;
      this.field5 = field5;
    }

    /**
     * Throws instead of returning null, so callers must test field2 first, as DeclarationRecord4's
     * getters do.
     */
    public String getField2() {
      if (field2 == null) {
        throw
            new RuntimeException(
            "Trying to access null field without checking it first!");
      }
      return field2;
    }

    public String getField3() {
      if (field3 == null) {
        throw
            new RuntimeException(
            "Trying to access null field without checking it first!");
      }
      return field3;
    }

    public long getField4() {
      if (!hasField4) {
        throw
            new RuntimeException(
            "Trying to access null field without checking it first!");
      }
      return field4;
    }

    public byte getField5() {
      if (!hasField5) {
        throw
            new RuntimeException(
            "Trying to access null field without checking it first!");
      }
      return field5;
    }

    @Override
    public int hashCode() {
      // Combines the fields with the 17 and 29 multiplier scheme; the long is folded into an int
      // by XOR of its high and low halves.
      int result = 17;
      result = 29 * result +
 ((field2 == null) ? 0 : field2.hashCode());
      result = 29 * result +
 ((field3 == null) ? 0 : field3.hashCode());
      result = 29 * result + (int) (field4 ^ (field4 >>> 32));
      result = 29 * result + (int) field5;
      result = 29 * result + (hasField5 ? 1 : 0);
      return result;
    }

    public List getCorrections() {
      return correctionLog.getCorrections();
    }


    public boolean hasCorrections() {
      return correctionLog.hasCorrections();
    }


    public void recordCorrection(
        String field,
        String oldValue,
        String newValue) {
      correctionLog.recordCorrection(field, oldValue, newValue);
    }

  }

}
