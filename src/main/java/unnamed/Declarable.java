/*
 * Contract for items with a title, messages and a clearable error list.
 */
package unnamed;

import java.util.List;

public interface Declarable {
    public String getTitle();
    public List getMessages();
    public boolean hasErrors();
    public List getErrors();
    public void clearErrors();
}
