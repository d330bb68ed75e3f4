package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The submission and the version check against the stand-ins in stubs/, started here (run from
 * the project folder). The version check needs a display (xvfb-run).
 */
public class SubmissionTest {

    private static Process submitStub;
    private static URL submitUrl;

    @BeforeClass
    public static void startSubmitStub() throws Exception {
        TaxReference.registerTaxType("DR", FormTypes.getInstance());
        submitStub = startStub("stubs/SubmitStub.java", "0");
        String line = new BufferedReader(new InputStreamReader(submitStub.getInputStream())).readLine();
        submitUrl = new URL(line.substring(line.indexOf("http")));
    }

    @AfterClass
    public static void stopSubmitStub() {
        submitStub.destroy();
    }

    static Process startStub(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        System.arraycopy(args, 0, command, 1, args.length);
        return new ProcessBuilder(command).redirectErrorStream(true).start();
    }

    /** The request as TransmissionSubmitAction builds it, for NIF 501234560, 2010 / 03T. */
    static ReportPageData submit(String password, boolean checkWarnings) throws Exception {
        FormModel model = new FormModel();
        model.table1.setValorTotal(501234560L, false);
        model.table3.setF1Value((short) 2010, false);
        model.table3.setF3Text("03T", false);
        DeclarationTree document = new DeclarationTree("Teste", "v2010", "DR");
        document.put2(FormTypes.ROSTO_TYPE, model);
        StringWriter writer = new StringWriter();
        new DeclarationReader(document).write(writer);

        Record record = new Record();
        record.addItem(new Party("SP", "501234560", password));
        record.parse(writer.toString());
        record.setName(AppConfig2.version);
        record.setEnabled(checkWarnings);
        TaxSubmitter submitter = new TaxSubmitter(submitUrl);
        submitter.submit(record);
        return submitter.getResponse();
    }

    @Test
    public void aDeclarationIsReceivedAndAResendOfItsPeriodWarnsUntilWarningsAreOff() throws Exception {
        ReportPageData page = submit("segredo01", true);
        assertEquals(0, page.getPageNumber());
        FieldDescriptor receipt = page.getLayout();
        assertEquals("2010", receipt.getName());
        assertEquals("03T", page.getProperties().get("Período"));
        Party subject = (Party) receipt.getValues().get(0);
        assertEquals("SP", subject.getCode());
        assertEquals("501234560", subject.getLabel());
        assertNotNull(receipt.getType().getLabel());

        page = submit("segredo01", true);
        assertEquals(99, page.getPageNumber());
        assertNull(page.getRows());
        assertTrue(page.getColumns().get(0).toString().contains(receipt.getTitle()));

        page = submit("segredo01", false);
        assertEquals(0, page.getPageNumber());
        assertNotEquals(receipt.getTitle(), page.getLayout().getTitle());
    }

    @Test
    public void aWrongPasswordIsAnAuthenticationError() throws Exception {
        ReportPageData page = submit("errada123", true);
        assertEquals(98, page.getPageNumber());
        assertTrue(page.getRows().get(0).toString().contains("501234560"));
    }

    /** Configurar Proxy HTTP: with the proxy on, the submission goes through it; turned off, direct again. */
    @Test
    public void theProxySetInTheSettingsCarriesTheSubmissionUntilTurnedOff() throws Exception {
        final List<String> proxied = new ArrayList<>();
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            // A proxied request names the whole URL; it is passed on to the stand-in.
            proxied.add(exchange.getRequestURI().toString());
            HttpURLConnection target = (HttpURLConnection) exchange.getRequestURI().toURL().openConnection(Proxy.NO_PROXY);
            target.setDoOutput(true);
            target.getOutputStream().write(exchange.getRequestBody().readAllBytes());
            byte[] reply = target.getInputStream().readAllBytes();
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
            assertEquals(98, submit("errada123", true).getPageNumber());
            assertEquals("[" + submitUrl + "]", proxied.toString());
            ProxyConfig.setEnabled(false);
            assertEquals(98, submit("errada123", true).getPageNumber());
            assertEquals(1, proxied.size());

            // The version check applies the same settings through ProxySettings.
            ProxyConfig.setEnabled(true);
            ProxySettings.configureProxy();
            assertEquals(port, System.getProperty("http.proxyPort"));
            ProxyConfig.setEnabled(false);
            ProxySettings.configureProxy();
            assertNull(System.getProperty("http.proxyPort"));
        } finally {
            ProxyConfig.setEnabled(false);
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
        final String[] message = new String[1];
        AppWindow.register(new AppWindow("Teste") {
            public void showMessage(String text) {
                message[0] = text;
            }
        });
        URL url = new URL(AppConfig2.versionCheckUrl);
        Process versionStub = startStub("stubs/VersionStub.java", String.valueOf(url.getPort()), "9.9");
        try {
            new BufferedReader(new InputStreamReader(versionStub.getInputStream())).readLine();
            new VersionChecker("Declaração Recapitulativa", "1.0", "v2010").checkForUpdates();
            for (int i = 0; i < 100 && message[0] == null; i++)
                Thread.sleep(100);
        } finally {
            versionStub.destroy();
        }
        assertTrue(message[0], message[0].contains("Nova versão") && message[0].contains("(v9.9)"));
    }
}
