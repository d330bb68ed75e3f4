/*
 * Applies the proxy configuration to the JVM-wide http and https proxy system properties. When the
 * proxy is enabled and configured it sets host and port for both schemes; otherwise it removes
 * them.
 */
package unnamed;

import java.util.Properties;

public class ProxySettings {
    public static void configureProxy() {
        try {
            if (ProxyConfig.isEnabled() && ProxyConfig.isConfigured()) {
                // A port that is not an integer throws NumberFormatException before any property
                // is set, so the previous properties stay in place.
                setProxy(ProxyConfig.getServer(), Integer.parseInt(ProxyConfig.getPort()));
            } else {
                clearProxy();
            }
        }
        catch(Exception e){
            // failures are ignored
        }
    }

    private static void setProxy(String proxyHost, int proxyPort) {
        String port = String.valueOf(proxyPort);
        System.setProperty("http.proxyHost",proxyHost);
        System.setProperty("http.proxyPort",port);
        System.setProperty("http.proxySet","true");
        System.setProperty("https.proxyHost",proxyHost);
        System.setProperty("https.proxyPort",port);
        System.setProperty("https.proxySet","true");
    }

    private static void clearProxy(){
        Properties p = System.getProperties();
        p.remove("http.proxyHost");
        p.remove("http.proxyPort");
        p.remove("http.proxySet");
        p.remove("https.proxyHost");
        p.remove("https.proxyPort");
        p.remove("https.proxySet");
    }
}
