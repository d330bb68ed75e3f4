/*
 * Static loader of images and icons from class-path resources, joining a base prefix, "/icons/" or
 * "/icons-small/" for small icons, to the given name. Every call builds a new ImageIcon, with
 * nothing cached. A ColorIcon serves as the default icon.
 */
package unnamed;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads icons and images from the class path.
 */
public class Icons
{
	private static Icon defaultIcon;
	private static String iconPath;
	private static String smallIconPath;

	static
	{
		iconPath = "/icons/";
		smallIconPath = "/icons-small/";
		defaultIcon = new ColorIcon();
	}

	private Icons()
	{

	}

	public static Image loadImage(String path)
	{
		return loadImageAt(iconPath, path);
	}

	public static Image loadImageAt(String basePath, String path)
	{
		// The image comes from a fresh ImageIcon; for example, loadImage("a.png") reads
		// /icons/a.png.
		return new ImageIcon(Icons.class.getResource(basePath + path)).getImage();
	}

	public static Icon loadSmallIcon(String path)
	{
		return loadIconAt(smallIconPath, path);
	}

	public static Icon loadIconAt(String basePath, String path)
	{
		// loadIconAt and loadIconIn build the same result; loadSmallIcon("a.png") resolves
		// /icons-small/a.png.
		return new ImageIcon(Icons.class.getResource(basePath + path));
	}

	public static Icon loadIcon(String path)
	{
		return loadIconIn(iconPath, path);
	}

	public static Icon loadIconIn(String basePath, String path)
	{
		return new ImageIcon(Icons.class.getResource(basePath + path));
	}

	public static Icon getDefaultIcon()
	{
		return (defaultIcon);
	}
}
