/*
 * Singleton view over the JVM system properties that reads defaults once into static constants
 * when the class loads: block size, statistics interval and thresholds, locale, and Java and OS
 * information. INSTANCE has to be created before the constants that read it, and the tolerating
 * threshold is derived from the satisfied one. The static block then makes the configured locale
 * the JVM default for all Locale-dependent formatting.
 */
package unnamed;

import java.util.Locale;

/**
 * System parameters to be used as defaults in other places;
 */
public class SystemParameters extends PropertyConfig
{
	public static final SystemParameters INSTANCE = new SystemParameters();

	public static final String lineSeparator = INSTANCE.getValue("line.separator");
	public static final int fileBlockSize = INSTANCE.getInt("file.block.size", 8192);

	public static final int defaultStatsInterval = INSTANCE.getInt("default.stats.interval", 1000);
	public static final int statsSatisfiedThreshold = INSTANCE.getInt("default.stats.satisfied.threshold", 500);
	/**
	 * With neither threshold property set, this is 500 * 4 = 2000.
	 */
	public static final int statsToleratingThreshold = INSTANCE.getInt(
			"default.stats.tolerating.threshold",
			statsSatisfiedThreshold * 4);

	public static final Locale portugueseLocale = new Locale("PT", "pt");

	/**
	 * The Locale default values can be externally modified
	 */
	public static final String defaultLocaleLanguage = INSTANCE.getOrDefault("default.locale.language", "PT");
	public static final String defaultLocaleCountry = INSTANCE.getOrDefault("default.locale.country", "pt");
	/**
	 * Both parts can be overridden by properties; unset, they are "PT" and "pt".
	 */
	public static final Locale defaultLocale = new Locale(defaultLocaleLanguage, defaultLocaleCountry);

	public static final String javaVersion = INSTANCE.getValue("java.version");
	/**
	 * Keeps at most the first three characters, so "X.Y.Z" gives "X.Y"; shorter values are kept
	 * whole.
	 */
	public static final String javaVersionShort = javaVersion.substring(0, Math.min(3, javaVersion.length()));
	public static final String osName = INSTANCE.getValue("os.name");

	static
	{
		// sets the configured locale as the JVM default
		Locale.setDefault(defaultLocale);
	}

	private SystemParameters()
	{
		super("SystemParameters", System.getProperties());
	}

	public Object getRaw(String prop)
	{
		// Returns null when no properties object is held.
		if (properties == null) return null;
		return properties.getProperty(prop);
	}

	public String getOrDefault(String prop, String defaultValue)
	{
		return getOrDefaultTrimmed(prop, defaultValue, false);
	}
}
