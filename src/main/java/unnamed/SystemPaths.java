/*
 * Gives user.home as the data directory, or user.home's AppData\LocalLow subfolder when os.name
 * starts "win" and os.version starts "6.".
 */
package unnamed;

import java.io.File;

public class SystemPaths {

	public static boolean isWindowsVista() {
		String name = System.getProperty("os.name");
		String version = System.getProperty("os.version");
		
		if ((name == null) || (version == null)) {
			return false;
		}
		
		return name.toLowerCase().startsWith("win") && 
				version.toLowerCase().startsWith("6.");
	}
	
	public static File getUserDataDirectory() {
		if (isWindowsVista()) {
			return new File(System.getProperty("user.home"), 
					"AppData\\LocalLow\\");
		}
		else {
			return new File(System.getProperty("user.home"));
		}
	}

}
