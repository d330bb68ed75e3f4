/*
 * Loads app.properties from the classpath root into one shared instance when the class is first
 * used, then copies each setting into a public static constant. The flags go through parseFlag and
 * the strings are read by key from the loaded instance. The production flag and the form name stay
 * as private static state behind accessors.
 */
package unnamed;

public class AppProperties extends PropertyStore {
	
	/**
	 * Static initializers run in textual order, so this must stay above rostoFormName and the
	 * static block; both read from instance, which would still be null if it were declared later.
	 */
	private static final AppProperties instance = new AppProperties();

	public static final boolean loggingEnabled;
	public static final String portalUrl;
	public static final String helpUrl;
	public static final String errorReportingUrl;
	public static final String errorReportingUrlSecure;
	public static final String versionCheckUrl;
	public static final String versionCheckUrlLocal;
	public static final boolean useTreeForErrors;
	public static final String version;
	public static final String submitUrl;
	public static final String testSubmitUrl;
	
	/**
	 * Starts as true and can be changed at runtime through setProduction for every caller.
	 */
	private static boolean production = true;

	private static String rostoFormName = instance.getString("rosto.form.name", "Rosto");

	static {
		loggingEnabled = parseFlag(instance.getString("app.logging", "false"));
		portalUrl = instance.getString("pf.url", "http://www.portaldasfinancas.gov.pt");
		helpUrl = instance.getString("pf.ajuda.url","http://www.portaldasfinancas.gov.pt/de/ajuda/DGCI/FAQ.htm");
		errorReportingUrl = instance.getString("error.reporting.url","http://intranet.example/pt/errorReporting.action");
		errorReportingUrlSecure = instance.getString("error.reporting.url","https://www.portaldasfinancas.gov.pt/pt/errorReporting.action");
		versionCheckUrl = instance.getString("version.check.url","https://www.portaldasfinancas.gov.pt/pt/checkVersion.jsp");
		versionCheckUrlLocal = instance.getString("version.check.url","http://intranet.example/pt/checkVersion.jsp");
		useTreeForErrors = parseFlag(instance.getString("use.tree.for.errors", "false"));
		version = instance.getString("version", "1.0");
		submitUrl = instance.getString("submit.url", null);
		testSubmitUrl = instance.getString("submit.test.url", null);
	}

	public AppProperties() {
		load(AppProperties.class.getResourceAsStream("/app.properties"));
	}

	/**
	 * Only the exact lowercase "true" gives true, so "TRUE" or " true" give false; a null value
	 * throws NullPointerException.
	 */
	public static boolean parseFlag(String value) {
		return value.equals("true");
	}

	public static boolean isProduction() {
		return production;
	}

	public static void setProduction(boolean production) {
		AppProperties.production = production;
	}

	public static String getRostoFormName() {
		return rostoFormName;
	}

}
