/*
 * Opens an input stream for a resource id, failing with AppException.
 */
package unnamed;

import java.io.InputStream;

public interface ResourceOpener {
	InputStream openResource(String id) throws AppException;
}
