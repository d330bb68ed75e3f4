package unnamed;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class HttpRequest2 {
    public URL url;
    public int method;
    public List headers;
    public int priority;
    public boolean cached;
    public String payload;
    public int payloadLength;
    public String contentType;
    public String charset;

    public HttpRequest2(URL url) {
        // New requests default to method 1, which toString prints as POST.
        this.method = 1;
        this.priority = 0;
        this.cached = false;

        this.url = url;
        this.headers = new ArrayList();
    }

    /**
     * The length is stored as given, not worked out from data, so the two can differ.
     */
    public void setPayload(String data, int length) {
        this.payload = data;
        this.payloadLength = length;
    }

    public void setPriority(int i) {
        this.priority = i;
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
