/*
 * Writes the blocking correction reports of a FormResolver as ISO-8859-1 XML. The nesting goes
 * correccoes, then one anexo per sorted key, quadro per table report, optional grupo and linha,
 * and finally campo with its base and corrected values. A report that is not blocking is skipped,
 * together with everything beneath it.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.List;
import java.util.SortedSet;

public class CorrectionsXmlWriter {
  public static String toXml(FormResolver declaration) {
    XmlWriter writer = new XmlWriter("<?xml version='1.0' encoding='ISO-8859-1'?>");
    writer.openTag("correccoes", false);
    // Annexes are written in the sorted order of the keys, so the output order does not depend on
    // map order.
    SortedSet<Indexable> keys = declaration.sortedKeys();
    for (Indexable key : keys)
      writeAnnex(writer, key, (Report)declaration.resolve(key));    
    writer.closeTag("correccoes", false);
    return writer.toString();
  }

  private static void writeAnnex(XmlWriter writer, Indexable id, Report formReport) {
    // A non-blocking annex writes nothing, so the root can be empty.
    if (!formReport.isBlocking())
      return;
    StringBuilder attribs = new StringBuilder();
    // Attribute values are escaped (quotes, ampersands, angle brackets) by escape below.
    attribs.append("id=\"").append(escape(id.getIndex())).append("\" ");
    attribs.append("nome").append("=\"").append(escape(formReport.getTitle())).append("\" ");
    writer.openTag("anexo", attribs.toString(), false);
    for (Report entry : (List<Report>)formReport.getMessages())
      writeTable(writer, entry);
    writer.closeTag("anexo", false);
  }

  private static void writeTable(XmlWriter writer, Report formLine) {
    if (!formLine.isBlocking())
      return;
    String idNumber;
    // If the report's class has a public no-argument getChangesInfoTableId, its result becomes the
    // id; any failure falls back to the title with "Quadro " removed, so "Quadro 05" becomes "05".
    try {
      Method method = formLine.getClass().getMethod("getChangesInfoTableId", null);
      Object changesId = method.invoke(formLine, null);
      idNumber = String.valueOf(changesId);
    }
    catch (Exception e) {
      idNumber = StringUtils.remove(formLine.getTitle(), "Quadro ");
    }    
    StringBuilder attribs = new StringBuilder();
    attribs.append("id=\"").append(escape(idNumber)).append("\" ");
    attribs.append("nome").append("=\"").append(escape(formLine.getTitle())).append("\" ");
    writer.openTag("quadro", attribs.toString() , false);
    List<String> keys = formLine.getDeclaration().getKeys();
    for (String key : keys){      
      List rows = (List)formLine.getDeclaration().get(key);
      // A blank key puts its fields directly under quadro; any other key becomes a grupo element.
      if (StringUtils.isBlank(key))
        writeFields(writer, rows);
      else
        writeGroup(writer, key, rows);      
    }
    writer.closeTag("quadro", false);
  }

  private static void writeGroup(XmlWriter writer, String groupId, List rows) {
    StringBuilder attribs = new StringBuilder();
    attribs.append("id=\"").append(escape(groupId)).append("\" ");
    writer.openTag("grupo", attribs.toString(), false);
    // Each group entry pairs a row id with that row's list of Correction fields.
    for (ListEntry entry : (List<ListEntry>)rows)
      writeRow(writer, entry.getKey(), (List)entry.getValue());
    writer.closeTag("grupo", false);
  }

  private static void writeRow(XmlWriter writer, String rowId, List rows) {
    StringBuilder attribs = new StringBuilder();
    attribs.append("id=\"").append(escape(rowId)).append("\" ");
    writer.openTag("linha", attribs.toString(), false);
    writeFields(writer, rows);
    writer.closeTag("linha", false);
  }
  
  private static void writeFields(XmlWriter writer, List rows) {
    for (Correction datum : (List<Correction>)rows)
      writeField(writer, datum);
  }

  private static void writeField(XmlWriter writer, Correction datum) {
    StringBuilder attribs = new StringBuilder();
    attribs.append("id=\"").append(escape(datum.getCode())).append("\" ");
    attribs.append("nome").append("=\"").append(escape(datum.getRef())).append("\" ");
    writer.openTag("campo", attribs.toString(), false);
    // The base value comes from getBaseValue and the corrected value from getCorrectedValue.
    writer.writeElement("valorBase", datum.getBaseValue());
    writer.writeElement("valorCorrigido", datum.getCorrectedValue());
    // tipo and descr are written only when the correction reports having them.
    if (datum.hasType())
      writer.writeElement("tipo", datum.getType());
    if (datum.hasNote())
      writer.writeElement("descr", datum.getNote());
    writer.closeTag("campo", false);
  }

  private static String escape(Object value) {
    // String.valueOf makes a null value the text "null" before it is encoded.
    return TextAccumulator.encodeText(String.valueOf(value));
  }
}
