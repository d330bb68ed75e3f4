/*
 * Declares one method for objects whose title can be set.
 */
package unnamed;

public interface TitleSettable {
    public void setTitle(String title);
}
