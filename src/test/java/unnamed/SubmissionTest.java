/*
 * Runs the submit server from stubs/ as a child Java process for the whole class and reads the URL
 * from the first line it prints. submit() builds a one-page declaration for one NIF and period,
 * writes it as text, wraps it in a Record and posts it through TaxSubmitter. The submit server
 * keeps the declarations it has accepted in memory across requests, so only the resend test
 * submits with an accepted password. The other tests use an in-process HttpServer for HttpRequest,
 * a Swing timer that answers the proxy dialog, a forwarding HttpServer acting as a proxy, and a
 * second child process for the version check.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The submission and the version check against the stand-ins in stubs/, started here (run from
 * the project folder). The version check needs a display (xvfb-run).
 */
public class SubmissionTest {

    /**
     * Lives from the first test to the last, so the server's record of accepted periods carries
     * over between tests.
     */
    private static Process submitStub;
    private static URL submitUrl;

    @BeforeClass
    public static void startSubmitStub() throws Exception {
        // Done once, before submit() builds a DeclarationTree of type "DR".
        TaxReference.registerTaxType("DR", FormTypes.getInstance());
        // Port "0" lets the server choose a free port and print the resulting URL.
        submitStub = startStub("stubs/SubmitStub.java", "0");
        // The server prints only after it starts listening, so this blocking read also waits until
        // it is ready.
        String line = new BufferedReader(new InputStreamReader(submitStub.getInputStream())).readLine();
        submitUrl = new URL(line.substring(line.indexOf("http")));
    }

    @AfterClass
    public static void stopSubmitStub() {
        // Ends the child process, which loses every declaration it has accepted.
        submitStub.destroy();
    }

    /**
     * Uses the java launcher of the running JDK, so a single source file such as
     * stubs/SubmitStub.java runs directly. Error output is merged into standard output, so one
     * reader sees both.
     */
    static Process startStub(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        System.arraycopy(args, 0, command, 1, args.length);
        return new ProcessBuilder(command).redirectErrorStream(true).start();
    }

    /** The request as TransmissionSubmitAction builds it, for NIF 501234560, 2010 / 03T. */
    static SubmitResponse submit(String password, boolean checkWarnings) throws Exception {
        FormModel model = new FormModel();
        model.quadro1.setNif(501234560L, false);
        model.quadro3.setF1Value((short) 2010, false);
        model.quadro3.setF3Text("03T", false);
        DeclarationTree document = new DeclarationTree("Teste", "v2010", "DR");
        document.put(FormTypes.ROSTO_TYPE, model);
        StringWriter writer = new StringWriter();
        // The server reads NIF, year and period from record 02, the type from record 03 and the
        // TOC NIF from record 05 of this text, and it rejects a declaration without records 02 and
        // 05.
        new DeclarationFile(document).write(writer);

        Record record = new Record();
        // Id "SP" marks the subject. The server compares the password with its credentials file
        // for this NIF and answers 98 on a mismatch.
        record.addItem(new Party("SP", "501234560", password));
        record.parse(writer.toString());
        record.setName(AppProperties.version);
        record.setEnabled(checkWarnings);
        TaxSubmitter submitter = new TaxSubmitter(submitUrl);
        submitter.submit(record);
        return submitter.getResponse();
    }

    @Test
    public void aDeclarationIsReceivedAndAResendOfItsPeriodWarnsUntilWarningsAreOff() throws Exception {
        // This is the first submission for 501234560/2010/03T, so the server answers 0 and numbers
        // a new declaration id.
        SubmitResponse page = submit("segredo01", true);
        assertEquals(0, page.getCode());
        Receipt receipt = page.getReceipt();
        assertEquals("2010", receipt.getYear());
        assertEquals("03T", page.getOptional().get("Período"));
        Party subject = (Party) receipt.getParties().get(0);
        assertEquals("SP", subject.getCode());
        assertEquals("501234560", subject.getNif());
        assertNotNull(receipt.getDate().getLabel());

        // The same period again with warnings on gives 99 with one warning and no errors, and the
        // warning names the first declaration id.
        page = submit("segredo01", true);
        assertEquals(99, page.getCode());
        assertNull(page.getErrors());
        assertTrue(page.getWarnings().get(0).toString().contains(receipt.getDeclarationId()));

        // With warnings off, the resend is accepted and the server's counter gives it a new id.
        page = submit("segredo01", false);
        assertEquals(0, page.getCode());
        assertNotEquals(receipt.getDeclarationId(), page.getReceipt().getDeclarationId());
    }

    @Test
    public void aWrongPasswordIsAnAuthenticationError() throws Exception {
        // The server answers 98 before it records anything, so this test leaves the accepted
        // periods unchanged.
        SubmitResponse page = submit("errada123", true);
        assertEquals(98, page.getCode());
        assertTrue(page.getErrors().get(0).toString().contains("501234560"));
        // Quotes, ampersands and angle brackets reach the server as typed.
        assertEquals(98, submit("err\"a&<1>", true).getCode());
    }

    /**
     * A body with parameters after it and a UTF-8 reply read whole; a download (method 2) sends its
     * parameters, and its reply has no Content-Type.
     */
    @Test
    public void aRequestSendsItsBodyAndParametersAndReadsTheWholeReply() throws Exception {
        final List<String> received = new ArrayList<>();
        // The text is one byte for "a" plus two UTF-8 bytes for each é. A fileBlockSize of 1024
        // would give a reply of 2049 bytes.
        final String text = "a" + "\u00e9".repeat(SystemParameters.fileBlockSize);
        // Port 0 picks a free port, and backlog 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Logs each request as "query body". The query is null when the URL has none.
            received.add(exchange.getRequestURI().getQuery() + " " + new String(exchange.getRequestBody().readAllBytes()));
            if ("POST".equals(exchange.getRequestMethod()))
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
            byte[] reply = text.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            URL url = new URL("http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/r");
            HttpRequest post = new HttpRequest(url);
            // The trailing "&" lets the added parameter follow directly, so the POST body becomes
            // "a=1&b=2" and the query stays null.
            post.body = "a=1&".getBytes();
            post.addParameter("b", "2");
            assertEquals(text, post.execute().getContent());
            HttpRequest download = new HttpRequest(url);
            // With method 2, the parameter goes into the query as "c=3" and the body is empty,
            // which gives the log entry "c=3 ".
            download.method = 2;
            download.addParameter("c", "3");
            assertEquals(text, download.execute().getContent());
            assertEquals("[null a=1&b=2, c=3 ]", received.toString());
        } finally {
            server.stop(0);
        }
    }

    /** Configurar Proxy HTTP: ticking the box and then Cancelar leaves the proxy off. */
    @Test(timeout = 30000)
    public void cancelarInTheProxyDialogKeepsTheProxyAsItWas() throws Exception {
        AppConfig.load("/v2010/declRecapitulativa-app.properties");
        // A modal dialog keeps dispatching events, so this timer still fires while invokeAndWait
        // is blocked. It ticks the first checkbox of the showing option pane and closes the pane
        // with "Cancelar".
        Timer answer = new Timer(200, e -> {
            for (Window window : Window.getWindows()) {
                JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class) : null;
                if (pane != null) {
                    find(pane, JCheckBox.class).doClick();
                    pane.setValue("Cancelar");
                }
            }
        });
        answer.start();
        try {
            // Runs the action on the event thread and returns only after the dialog closes.
            SwingUtilities.invokeAndWait(() -> new HttpProxyAction().actionPerformed(new ActionEvent(this, 0, "")));
            assertFalse(ProxyConfig.isEnabled());
        } finally {
            answer.stop();
            // Leaves the proxy off for the later tests even if the assertion fails.
            ProxyConfig.setEnabled(false);
        }
    }

    /**
     * Depth-first search that returns the first component of the given type in child order, or
     * null when there is none.
     */
    private static <T> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            T found = type.isInstance(c) ? type.cast(c) : c instanceof Container ? find((Container) c, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** Configurar Proxy HTTP: with the proxy on, the submission goes through it; turned off, direct again. */
    @Test
    public void theProxySetInTheSettingsCarriesTheSubmissionUntilTurnedOff() throws Exception {
        final List<String> proxied = new ArrayList<>();
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            // A proxied request names the whole URL; it is passed on to the stand-in.
            proxied.add(exchange.getRequestURI().toString());
            // Bypasses any configured proxy so the forwarded request does not loop back into this
            // server.
            HttpURLConnection target = (HttpURLConnection) exchange.getRequestURI().toURL().openConnection(Proxy.NO_PROXY);
            target.setDoOutput(true);
            target.getOutputStream().write(exchange.getRequestBody().readAllBytes());
            byte[] reply = target.getInputStream().readAllBytes();
            // Copies the server's text/xml type and charset to the client unchanged.
            exchange.getResponseHeaders().set("Content-Type", target.getContentType());
            exchange.sendResponseHeaders(target.getResponseCode(), reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        proxy.start();
        String nonProxyHosts = System.setProperty("http.nonProxyHosts", "");
        try {
            String port = String.valueOf(proxy.getAddress().getPort());
            ProxyConfig.setServer(proxy.getAddress().getHostString());
            ProxyConfig.setPort(port);
            ProxyConfig.setEnabled(true);
            // The wrong password makes the server answer 98 without recording a declaration.
            assertEquals(98, submit("errada123", true).getCode());
            assertEquals("[" + submitUrl + "]", proxied.toString());
            ProxyConfig.setEnabled(false);
            assertEquals(98, submit("errada123", true).getCode());
            // The count is still one, so the second submission went straight to the server.
            assertEquals(1, proxied.size());

            // The version check applies the same settings through ProxySettings.
            ProxyConfig.setEnabled(true);
            // When enabled, configureProxy copies the port into the http.proxyPort system
            // property, and when disabled it removes the property.
            ProxySettings.configureProxy();
            assertEquals(port, System.getProperty("http.proxyPort"));
            ProxyConfig.setEnabled(false);
            ProxySettings.configureProxy();
            assertNull(System.getProperty("http.proxyPort"));
        } finally {
            ProxyConfig.setEnabled(false);
            // Clears the system proxy properties so later connections go direct.
            ProxySettings.configureProxy();
            if (nonProxyHosts == null)
                System.clearProperty("http.nonProxyHosts");
            else
                System.setProperty("http.nonProxyHosts", nonProxyHosts);
            proxy.stop(0);
        }
    }

    @Test
    public void aNewerVersionOnTheServerIsAnnounced() throws Exception {
        // A one-element array, so the anonymous window can write the captured message.
        final String[] message = new String[1];
        // The registered window stores each message instead of showing it.
        AppWindow.register(new AppWindow("Teste") {
            public void showMessage(String text) {
                message[0] = text;
            }
        });
        URL url = new URL(AppProperties.versionCheckUrl);
        // Starts on the port of versionCheckUrl and reports 9.10 as the newest version.
        Process versionStub = startStub("stubs/VersionStub.java", String.valueOf(url.getPort()), "9.10");
        try {
            // Waits for the startup line.
            new BufferedReader(new InputStreamReader(versionStub.getInputStream())).readLine();
            // 9.10 is newer than 1.0 and, part by part, than 9.9.
            for (String installed : new String[] { "1.0", "9.9" }) {
                message[0] = null;
                // VersionStub compares parts as numbers, so 10 > 9 and 9.10 is newer than 9.9,
                // although "10" sorts before "9" as text.
                new VersionChecker("Declaração Recapitulativa", installed, "v2010").checkForUpdates();
                // Polls every 100 ms, up to about 10 seconds, for the announcement.
                for (int i = 0; i < 100 && message[0] == null; i++)
                    Thread.sleep(100);
                assertTrue(installed + ": " + message[0],
                    message[0] != null && message[0].contains("Nova versão") && message[0].contains("(v9.10)"));
            }
        } finally {
            versionStub.destroy();
        }
    }
}
