/*
 * Abstract named store of values looked up by key. Subclasses supply getRaw and listKeys. The
 * typed getters convert raw values through AbstractField, and describe builds text from all keys
 * with their values, hiding passwords.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public abstract class KeyValueSet extends NamedObject {

  
  public KeyValueSet(String id) {
    super(id);
  }
  
  
  //
  // Abstract methods ..........................................................
  //
  
  public abstract Object getRaw(String key);
  
  public abstract Vector listKeys();
  
  
  // 
  // Exported methods ..........................................................
  //
  
  public int getInt(String key, int defValue) {
    return AbstractField.toInt(getRaw(key),defValue);
  }
  
  public String getString(String key) {
    return AbstractField.toText(getRaw(key));
  }
  
  public String getOrDefault(String key, String defValue) {
    return AbstractField.toText(getRaw(key),defValue);
  }
  
  public String toString() {
    return describe("=",";");
  }
  
  public String describe(String nameValueSep, String pairsSep) {
    Vector ks = listKeys();
    // A null key list gives an empty description.
    if (ks == null) return "";
    
    TextBuffer props = new TextBuffer();
    Enumeration e = ks.elements();
    while (e.hasMoreElements()) {
      String key = (String) e.nextElement();
      // The separator goes before every pair except the first. With "=" and ";" the result looks
      // like "a=1;b=2".
      if (props.length() > 0)  // if not first
        props.append(pairsSep);
      props.append(key);
      props.append(nameValueSep);
      
      String vk = key.toLowerCase();
      // The check ignores case, so a key such as "dbPassword" is shown as "*".
      if (vk.endsWith("password"))
        props.append("*");
      else 
        props.append(getString(key));
    }
    
    return props.toString();
  }
}
