/*
 * Keeps a HashMap in step with two parallel lists, keys and values, so entries can be looked up by
 * key or walked in insertion order. put appends to both lists only for a new key; for an existing
 * key it overwrites in place through replaceValue, so the key keeps its first position. remove
 * drops the matching index from both lists. The class also serves as an ActionRegistry, and putAll
 * copies another registry in that registry's key order.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** HashMap that also keeps its keys and values in insertion order. */
public class OrderedMap extends HashMap implements ActionRegistry, Serializable {

    /**
     * Index i of keys pairs with index i of values, so any code that edits these public lists must
     * change both in step.
     */
    public List keys;
    public List values;

    public OrderedMap() {
        keys = new ArrayList();
        values = new ArrayList();
    }

    public OrderedMap(final int initialCapacity) {
        super(initialCapacity);
        keys = new ArrayList(initialCapacity);
        values = new ArrayList(initialCapacity);
    }

    public OrderedMap(final int initialCapacity, final float loadFactor) {
        super(initialCapacity, loadFactor);
        keys = new ArrayList(initialCapacity);
        values = new ArrayList(initialCapacity);
    }

    public void clear() {
        super.clear();
        keys.clear();
        values.clear();
    }

    public List getValues() {
        return values;        
    }

    public List getKeys() {
        return keys;
    }

    public List getSortedKeysAscending() {
        return getSortedKeys(true);
    }

    public List getSortedKeys(boolean ascending) {
        // sort a copy so the key list stays aligned with the value list
        List sortedkeys = new ArrayList(getKeys());
        Collections.sort(sortedkeys);
        if(!ascending)
            Collections.reverse(sortedkeys);
        return sortedkeys;
    }

    public Object put(Object key, Object value){
        if(keys==null){ //auto-create list
            keys = new ArrayList();
        }
        if(values==null){ //auto-create list
            values = new ArrayList();
        }
        //if exists replace the present key and value (will work with same key only)
        if(keys.indexOf(key)!=-1){
            return replaceValue(key, value);
        }

        this.keys.add(key);
        this.values.add(value);

        return super.put(key,value);
    }

    /**
     * A null result means either no mapping or a key mapped to null; in both cases the lists are
     * left as they are.
     */
    public Object remove(Object o) {
        final Object removed = super.remove(o);
        if(removed==null) return null;
        // Without a key list, the value is removed by equality, which removes its first equal
        // occurrence.
        if(keys!=null){
            int index = keys.indexOf(o);
            if(index!=-1){
                keys.remove(index);
                if(values!=null)
                    values.remove(index);
            }
        }
        else if(values!=null)
            values.remove(removed);
        return removed;
    }

    public Object getItem(int i) {
        return values.get(i);
    }

    public boolean putAll(ActionRegistry map){
        if(map==null) return false;
        // Copies in the other registry's key order: keys already present keep their position and
        // new ones are appended. The result is true for any non-null argument.
        Iterator i = map.getKeys().iterator();
        while(i.hasNext()){
            Object key = i.next();
            put(key, map.get(key));
        }
        return true;
    }

    /**
     * Compatible registries hold the same keys in the same order.
     */
    public boolean isCompatibleWith(ActionRegistry other) {
        return other != null && keys.equals(other.getKeys());
    }

    /**
     * A missing key leaves the map unchanged and returns the given value. A present key returns
     * the previous value from HashMap.put.
     */
    public Object replaceValue(Object key, Object value){
        int index = keys.indexOf(key);
        if(index == -1) return value;
        values.set(index, value);
        return super.put(key, value);
    }

    public String toString() {
        return join(",", "=");
    }

    public String join(String pairSeparator, String keyValueSeparator) {
        if(keys==null){
            return null;
        }
        StringBuffer r = new StringBuffer(keys.size()*2*4); // plus minus 2 words per pair
        Iterator iterator = this.keys.iterator();
        Object key;
        while(iterator.hasNext()){
            key = iterator.next();
            Object value = get(key);

            // The separator goes before every pair except the first, so keys a and b mapped to 1
            // and 2 give "a=1,b=2".
            if(r.length()!=0)
                r.append(pairSeparator);
            r.append(key);
            r.append(keyValueSeparator);
            r.append(value);
        }
        return r.toString();
    }
}
