package unnamed;

/**
 * Marks an action that the toolbar shows as a plain clickable image (such as the portal logo),
 * with no button border.
 */
public interface Clickable {
}
