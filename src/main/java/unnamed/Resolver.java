package unnamed;

/**
 * Produces a FormModel for the given url.
 */
public interface Resolver {
    FormModel resolve(String url);
}
