/*
 * Opens a named resource as a stream by normalizing the path and asking each registered opener in
 * turn until one succeeds. Openers live in a shared static set that starts with a file-based
 * opener. Each opener added through registerFactory is used for every later lookup.
 */
package unnamed;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Set;

public class ResourceLoader {
    private static Set factories = new OrderedSet();
    private static boolean debug = false;
    private static LogManager logger;

    static {
        registerFactory(new FileResourceFactory());
    }

    public static void registerFactory(ResourceOpener resourceOpener) {
        // Being a Set, it does not add an opener equal to one it already holds.
        factories.add(resourceOpener);
    }

    private ResourceLoader() {
    }

    public static InputStream getResource(final String resource) throws AppException {
        if(debug) {
            logger.info("[ResourceLoader] Request resource: " + resource);
        }
        if(resource == null || resource.length() == 0) {
            throw new AppException("[ResourceLoader] Need to specify a file!");
        }
        String std = PathUtils.normalize(resource);
        InputStream is = null;
        // The first opener that returns without an AppException ends the search, and an
        // AppException moves on to the next opener. If the winning opener returned null, the
        // not-found exception below is thrown.
        for(Iterator it = factories.iterator(); it.hasNext();) {
            ResourceOpener resourceOpener = (ResourceOpener) it.next();
            try {
                is = resourceOpener.openResource(std);
                if(debug) {
                    logger.info("[ResourceLoader] Found resource (breaking): " + std + " using " + resourceOpener);
                }
                break;
            } catch(AppException e) {
                if(debug) {
                    logger.info("[ResourceLoader] Tried and failed to find resource: " + std + " using " + resourceOpener);
                }
            }
        }
        if(is == null) {
            throw new AppException("[ResourceLoader] Resource not found in any Resource Factory: " + std);
        } else {
            return is;
        }
    }
}
