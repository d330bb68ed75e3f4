/*
 * A marker interface: a TextAppender that adds no members of its own.
 */
package unnamed;

public interface DeclarationRecord extends TextAppender {

}
