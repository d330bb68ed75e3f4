/*
 * Holds the settings for one HTTP request: the target URL, a numeric method code, a raw parameter
 * list, a timeout, a cache flag and proxy details. The constructor sets method 1, a timeout of 0
 * and caching off. The setters overwrite fields directly, and toString prints the method word
 * followed by the URL.
 */
package unnamed;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractHttpRequest {
    public URL url;
    public int method;
    public List parameters;
    public int timeout;
    public boolean cached;
    public String proxyHost;
    public int proxyPort;
    public String proxyUser;
    public String proxyPassword;

    public AbstractHttpRequest(URL url) {
        this.method = 1;
        this.timeout = 0;
        this.cached = false;

        this.url = url;
        // Parameters start as an empty list rather than null, so items can be added without a
        // check.
        this.parameters = new ArrayList();
    }

    /**
     * The port is stored as given, not checked.
     */
    public void setProxy(String host, int port) {
        this.proxyHost = host;
        this.proxyPort = port;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String toString() {
        StringBuffer b = new StringBuffer();

        // method 1 is POST, anything else is sent as GET
        if (this.method == 1) {
            b.append("POST ");
        } else {
            b.append("GET ");
        }

        b.append(this.url);

        return b.toString();
    }

}
