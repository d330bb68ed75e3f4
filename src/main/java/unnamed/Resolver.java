package unnamed;

/**
 * Produces a TabbedFormPanel for the given title.
 */
public interface Resolver {
    TabbedFormPanel resolve(String title);
}
