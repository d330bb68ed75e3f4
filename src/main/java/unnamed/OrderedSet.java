package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * A set that keeps elements ordered by their insertion order.
 * <p>
 * This class is not thread-safe.
 */
public class OrderedSet extends HashSet {
    /**
     * Holds the insertion order; the inherited hash set holds membership, and add and remove keep
     * both in step.
     */
    private List items;
    
    public OrderedSet() {
        items = new ArrayList();
    }
    
    public OrderedSet(Collection coll) {
        super(coll);
        // Duplicates in the source collection are copied into the list too, so iteration may
        // repeat them though the set holds each once.
        items = new ArrayList(coll);
    }
    
    public boolean add(Object object) {
        if (super.add(object)) {
            items.add(object);
            return true;
        } else {
            return false;
        }
    }
    
    public boolean remove(Object object) {
        if (super.remove(object)) {
            items.remove(object);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Iterates in insertion order; removing through this iterator touches only the list, leaving
     * the hash set out of step.
     */
    public Iterator iterator() {
        return items.iterator();
    }
}
