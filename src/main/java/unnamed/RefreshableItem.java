package unnamed;

/**
 * A menu entry that re-reads its state from its action when its menu opens.
 */
public interface RefreshableItem {
    void refresh();
}
