package unnamed;

/**
 * Path helpers for the resource loader and the XML entity resolver.
 */
public class PathUtils {

    /**
     * Writes every separator as '/', so file system paths and file: URLs compare alike.
     */
    public static String normalize(String path) {
        return path.replace('\\', '/');
    }

    private PathUtils() {
    }
}
