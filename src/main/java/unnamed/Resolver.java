package unnamed;

/**
 * Produces a TabbedFormPanel for the given url.
 */
public interface Resolver {
    TabbedFormPanel resolve(String url);
}
