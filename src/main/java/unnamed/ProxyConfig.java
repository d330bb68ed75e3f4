package unnamed;

/**
 * The connection settings (HTTP proxy and request timeout), kept in memory while the program runs.
 * Set by HttpProxyAction; read by ProxySettings (version check) and TaxSubmitter (submission).
 */
public class ProxyConfig {

    /** Time in ms that a submission may take before it is given up. */
    private static final int TIMEOUT = 60000;

    private static boolean enabled;
    private static String server;
    private static String port;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static String getServer() {
        return server;
    }

    public static void setServer(String value) {
        server = value;
    }

    public static String getPort() {
        return port;
    }

    public static void setPort(String value) {
        port = value;
    }

    /**
     * True when a server and a port have been applied.
     */
    public static boolean isConfigured() {
        return !StringUtils.isBlank(server) && !StringUtils.isBlank(port);
    }

    public static int getTimeout() {
        return TIMEOUT;
    }

    private ProxyConfig() {
    }
}
