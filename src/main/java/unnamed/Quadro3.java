/*
 * Holds the seven fields of Quadro 3. Fields 1 and 6 are numbers that carry separate set flags,
 * and the five text fields use null to mean unset. Each setter can record the old and new value in
 * a CorrectionLog, but only when AppConfig.saveChangesInfo is on. Getters throw when a field is
 * unset, so callers check the flag or the public text field first. The object also keeps a lazily
 * created ErrorItem list and reports itself as blocking whenever any correction was logged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Quadro3 implements Declarable, Report {
  private List entries;
  private CorrectionLog trace;

  //field 1
  private short f1Value;
  public boolean f1Set;

  //field 2
  public String f2Text;

  //field 3
  public String f3Text;

  //field 4
  public String f4Text;

  //field 5
  public String f5Text;

  //field 6
  private byte f6Value;
  public boolean f6Set;

  //field 7
  public String f7Text;

  public void setF1Value(short f1Value, boolean traceable) {
    if (traceable){
      // An unset old value is logged as a single space. A first setF1Value(5, true) logs "f1", "
      // ", "5"; a later setF1Value(7, true) logs "5", "7".
      traceField("f1", f1Set?String.valueOf(this.f1Value):" ", String.valueOf(f1Value));
    }
    this.f1Set = true;
    this.f1Value = f1Value;
  }

  public void setF2Text(String f2Text, boolean traceable) {
    if (traceable){
      // A null old text is logged as a single space, matching the unset numeric fields.
      traceField("f2", this.f2Text!=null?this.f2Text:" ", f2Text);
    }
    this.f2Text = f2Text;
  }

  public void setF3Text(String f3Text, boolean traceable) {
    if (traceable){
      traceField("f3", this.f3Text!=null?this.f3Text:" ", f3Text);
    }
    this.f3Text = f3Text;
  }

  public void setF4Text(String f4Text, boolean traceable) {
    if (traceable){
      traceField("f4", this.f4Text!=null?this.f4Text:" ", f4Text);
    }
    this.f4Text = f4Text;
  }

  public void setF5Text(String f5Text, boolean traceable) {
    if (traceable){
      traceField("f5", this.f5Text!=null?this.f5Text:" ", f5Text);
    }
    this.f5Text = f5Text;
  }

  public void setF6Value(byte f6Value, boolean traceable) {
    if (traceable){
      traceField("f6", f6Set?String.valueOf(this.f6Value):" ", String.valueOf(f6Value));
    }
    this.f6Set = true;
    this.f6Value = f6Value;
  }

  public void setF7Text(String f7Text, boolean traceable) {
    if (traceable){
      traceField("f7", this.f7Text!=null?this.f7Text:" ", f7Text);
    }
    this.f7Text = f7Text;
  }

  public short getF1Value() {
    // The check uses the flag, not the value, because 0 is a valid stored short.
    if (!f1Set)
      throw new RuntimeException("Trying to access null field without checking it first!");
    return f1Value;
  }

  public String getF2Text() {
    if (f2Text==null)
      throw new RuntimeException("Trying to access null field without checking it first!");
    return f2Text;
  }

  public String getF3Text() {
    if (f3Text==null)
      throw new RuntimeException("Trying to access null field without checking it first!");
    return f3Text;
  }

  public String getF4Text() {
    if (f4Text==null)
      throw new RuntimeException("Trying to access null field without checking it first!");
    return f4Text;
  }

  public String getF5Text() {
    if (f5Text==null)
      throw new RuntimeException("Trying to access null field without checking it first!");
    return f5Text;
  }

  public byte getF6Value() {
    if (!f6Set)
      throw new RuntimeException("Trying to access null field without checking it first!");
    return f6Value;
  }

  public String getF7Text() {
    if (f7Text==null)
      throw new RuntimeException("Trying to access null field without checking it first!");
    return f7Text;
  }

  /**
   * Starts at 17 and folds in each field with multiplier 29. The set flags are included, so a
   * field set to 0 hashes differently from an unset one.
   */
  public int hashCode() {
    int value = 17;
    value = 29*value+f1Value;
    value = 29*value+(f1Set?1:0);
    value = 29*value+(f2Text!=null?f2Text.hashCode():0);
    value = 29*value+(f3Text!=null?f3Text.hashCode():0);
    value = 29*value+(f4Text!=null?f4Text.hashCode():0);
    value = 29*value+(f5Text!=null?f5Text.hashCode():0);
    value = 29*value+f6Value;
    value = 29*value+(f6Set?1:0);
    value = 29*value+(f7Text!=null?f7Text.hashCode():0);
    return value;
  }

  public Quadro3() {
    trace = new CorrectionLog();
  }

  public void addEntry(final ErrorItem entry) {
    // The list is created on the first addEntry, so getErrors returns null until then; hasErrors
    // accounts for that.
    if (this.entries == null) {
      this.entries = new ArrayList();
    }

    this.entries.add(entry);
  }

  public boolean hasErrors() {
    return entries != null && !entries.isEmpty();
  }

  public List getErrors() {
    return this.entries;
  }

  public void clearErrors() {
    // Empties the list but keeps the same instance, so a list returned earlier by getErrors is
    // emptied too.
    if (this.entries != null) {
      this.entries.clear();
    }
  }

  public String getTitle() {
    return "Quadro 3";
  }

  public List getMessages() {
    return null;
  }

  public boolean isBlocking() {
    // Blocking depends only on logged corrections, not on the error entries.
    return trace.hasCorrections();
  }

  public OrderedMap getDeclaration() {
    OrderedMap data = new OrderedMap();
    // The map holds at most one entry, the corrections, and is empty when nothing was corrected.
    if (trace.hasCorrections()) {
      data.put("", trace.getCorrections());
    }
    return data;  
  }

  public void traceField(final String name, final String originalValue, final String correctedValue) {
    // When saveChangesInfo is off, nothing is recorded, so isBlocking stays false and
    // getDeclaration returns an empty map.
    if (AppConfig.saveChangesInfo){
      this.trace.recordCorrection(name, originalValue, correctedValue);
    }
  }

}
