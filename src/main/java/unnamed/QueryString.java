/*
 * Parses "key=value&key=value" text into a Hashtable that maps each key to a Vector of its values
 * in the order they appeared. Repeated keys therefore keep every value, and getFirst returns the
 * earliest one.
 */
package unnamed;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Declaração Recapitulativa
 * 
 * maps vector to a string key.
 */
public class QueryString implements Cloneable, Serializable {

	private Hashtable map;
	private String pairSeparator = "&", valueSeparator = "=";

	public QueryString() {
		map = new Hashtable();
	}

	public QueryString(String query) {
		// Here parse creates the map.
		parse(query);
	}

	public void parse(String query) {
		map = new Hashtable();
		// StringTokenizer skips empty tokens, so "a=1&&b=2" yields the same two pairs as
		// "a=1&b=2".
		StringTokenizer tokens = new StringTokenizer(query, pairSeparator);
        String key = "", value = "";
        int separatorPos;
        // Parse pairs
	    while (tokens.hasMoreTokens()) {
	    	String pair = tokens.nextToken();
	        // Only the first "=" splits the pair, so "x=1=2" gives key "x" and value "1=2".
	        separatorPos = pair.indexOf(valueSeparator);
	        if (separatorPos == -1)
	            continue;
	        key = pair.substring(0, separatorPos);
	        value = pair.substring(separatorPos + 1);
	        // Pairs with no "=", an empty key or an empty value are skipped. For example,
	        // "a=1&a=2&b=&c" keeps only a -> [1, 2].
	        if (key.equals("") || value.equals(""))
	            continue;
	        put(key, value);
	    }
	}

	public void put (Object key, Object value) {
		if (map.containsKey(key)) {
			Vector vector = (Vector) map.get(key);
			vector.addElement(value);
			map.put(key, vector);
        } 
		else {
			Vector vector = new Vector();
			vector.addElement(value);
			map.put(key, vector);
		}
	}

	public Object getFirst(Object key) {
		Vector vector = (Vector) map.get(key);
        if (vector != null) {
            // Returns the earliest value stored for the key, or null below when the key is absent.
            return vector.firstElement();
        }
		return null;
	}

	public String getString(Object key) {
		String value = (String) getFirst(key);
		if (value == null) {
            return null;
        }
		return value;
	}

	public Vector getAll (Object key) {
		return (Vector) map.get(key);
	}

	public String toString() {
		return map.toString();
	}

	public Object clone() throws CloneNotSupportedException {
		QueryString copy = (QueryString) super.clone();
		// The table is copied first, and then each Vector is cloned, so adding values to the copy
		// does not change the original. The values themselves stay shared between the two.
		if (map != null) {
			copy.map = (Hashtable) map.clone();
		}
		for (Enumeration e = map.keys(); e.hasMoreElements(); ) {
			String key = (String) e.nextElement();
			copy.map.put(key, getAll(key).clone());
		}
		return copy;
	} 
} // end of class QueryString
