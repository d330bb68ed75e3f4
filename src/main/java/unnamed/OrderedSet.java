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
        items = new ArrayList();
        addAll(coll);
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

    public void clear() {
        super.clear();
        items.clear();
    }

    /**
     * Iterates in insertion order; removing through this iterator removes from both the list and
     * the hash set.
     */
    public Iterator iterator() {
        final Iterator it = items.iterator();
        return new Iterator() {
            private Object last;

            public boolean hasNext() {
                return it.hasNext();
            }

            public Object next() {
                return last = it.next();
            }

            public void remove() {
                it.remove();
                OrderedSet.super.remove(last);
            }
        };
    }
}
