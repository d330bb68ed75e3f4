/*
 * Contract for objects identified by a name plus an index string.
 */
package unnamed;

public interface Indexable {
    String getName();

    String getIndex();
}
