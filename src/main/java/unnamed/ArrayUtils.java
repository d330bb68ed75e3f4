/*
 * Static array helper that cannot be instantiated and treats a null array like an empty one.
 */
package unnamed;

public class ArrayUtils {

	private ArrayUtils() {
	}

	public static boolean isNullOrEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

}
