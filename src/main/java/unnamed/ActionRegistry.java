/*
 * A Map of actions that can also give an entry by position, its keys and values as lists, and a
 * compatibility check against another registry.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface ActionRegistry extends Map
{
    public abstract Object getItem(int index);
    public abstract List getKeys();
    public abstract List getValues();
    public abstract boolean putAll(ActionRegistry other);
    public abstract boolean isCompatibleWith(ActionRegistry other);
}
