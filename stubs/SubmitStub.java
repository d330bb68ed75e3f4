/*
 * Stand-in for the declaration submission server (submit.url / submit.test.url in
 * app.properties): not the real service, a small local server for development and tests.
 *
 *   java stubs/SubmitStub.java <port> [credentials-file]    (default stubs/credentials.properties)
 *
 * Listens on 127.0.0.1:<port> (0 picks a free port; the first line printed names the URL).
 * Request: POST, form parameter "tax" = Base64 of the request XML (submit_request: app_version,
 * decl, nif id/nif/password, checkwarnings); "decl" = Base64 of the zlib-deflated declaration file.
 * Reply (text/xml, ISO-8859-1): submit_response code=
 *   0  receipt (date, year, declid numbered here, the NIFs) and the optional "Período";
 *   98 a password that does not match the credentials file (NIF=password lines);
 *   99 errors (the NIFs sent are not the declaration's, a replacement ("Substituição") for a
 *      period never received, an unreadable request) or, while checkwarnings is true, a warning
 *      when a first declaration ("Primeira") comes for a period already received.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SubmitStub {

    private static final Properties credentials = new Properties();
    /** Declaration ids already given, by NIF, year and period. */
    private static final Map<String, String> received = new HashMap<>();
    private static int lastId;

    public static void main(String[] args) throws IOException {
        try (InputStream in = new FileInputStream(args.length > 1 ? args[1] : "stubs/credentials.properties")) {
            credentials.load(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", SubmitStub::handle);
        server.start();
        System.out.println("SubmitStub on http://127.0.0.1:" + server.getAddress().getPort() + "/submit");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String reply;
        try {
            reply = answer(formParameter(body, "tax"));
        } catch (Exception e) {
            reply = response("99", "", List.of(element("error", "Pedido ilegível: " + e)));
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply);
        byte[] bytes = reply.getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=ISO-8859-1");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    static String formParameter(String body, String name) {
        for (String pair : body.split("&"))
            if (pair.startsWith(name + "="))
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        throw new IllegalArgumentException("parâmetro " + name + " em falta");
    }

    static synchronized String answer(String tax) throws Exception {
        String xml = new String(Base64.getMimeDecoder().decode(tax), StandardCharsets.ISO_8859_1);
        Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.ISO_8859_1)));
        Element root = request.getDocumentElement();
        byte[] deflated = Base64.getMimeDecoder().decode(root.getElementsByTagName("decl").item(0).getTextContent());
        String text = new String(new InflaterInputStream(new ByteArrayInputStream(deflated)).readAllBytes(),
                StandardCharsets.ISO_8859_1);
        Map<String, String> decl = readDeclaration(text);
        System.out.println("Declaração recebida: " + decl + ", versão " + attribute(root, "app_version"));

        NodeList nifs = root.getElementsByTagName("nif");
        Map<String, String> sent = new LinkedHashMap<>();
        for (int i = 0; i < nifs.getLength(); i++) {
            Element nif = (Element) nifs.item(i);
            sent.put(nif.getAttribute("id"), nif.getAttribute("nif"));
        }
        for (int i = 0; i < nifs.getLength(); i++) {
            Element nif = (Element) nifs.item(i);
            String password = nif.getAttribute("password");
            // "TOC Autorizado": the subject's password is left empty and the TOC's vouches for it.
            if (password.isEmpty() && "SP".equals(nif.getAttribute("id")) && sent.containsKey("TOC"))
                continue;
            if (!password.equals(credentials.getProperty(nif.getAttribute("nif"))))
                return response("98", "", List.of(element("error", "Senha inválida para o NIF " + nif.getAttribute("nif") + ".")));
        }

        List<String> errors = new ArrayList<>();
        if (!decl.get("nif").equals(sent.get("SP")))
            errors.add(element("error", "O NIF do sujeito passivo (" + sent.get("SP") + ") não é o da declaração (" + decl.get("nif") + ")."));
        if (sent.containsKey("TOC") && !sent.get("TOC").equals(decl.get("toc")))
            errors.add(element("error", "O NIF do TOC (" + sent.get("TOC") + ") não é o do Quadro 06 da declaração."));
        String key = decl.get("nif") + "/" + decl.get("year") + "/" + decl.get("period");
        boolean replacement = "2".equals(decl.get("type"));
        if (replacement && !received.containsKey(key))
            errors.add(element("error", "Não foi recebida nenhuma declaração do NIF " + decl.get("nif") + " para o período "
                    + decl.get("year") + " / " + decl.get("period") + " que esta possa substituir."));
        if (!errors.isEmpty())
            return response("99", "", errors);

        if (!replacement && "true".equals(attribute(root, "checkwarnings")) && received.containsKey(key))
            return response("99", "", List.of(element("warning", "Já foi recebida a declaração " + received.get(key)
                    + " do NIF " + decl.get("nif") + " para o período " + decl.get("year") + " / " + decl.get("period")
                    + ". A nova declaração substitui-a.")));

        String id = String.format("DR-%s-%06d", decl.get("year"), ++lastId);
        received.put(key, id);
        StringBuilder receipt = new StringBuilder("<receipt date=\"" + LocalDate.now() + "\" year=\"" + escape(decl.get("year"))
                + "\" declid=\"" + id + "\">");
        for (Map.Entry<String, String> e : sent.entrySet())
            receipt.append("<nif name=\"").append(escape(e.getKey())).append("\" nif=\"").append(escape(e.getValue())).append("\"/>");
        receipt.append("</receipt>");
        return response("0", receipt.toString(), List.of("<optional key=\"Período\" value=\"" + escape(decl.get("period")) + "\"/>"));
    }

    /**
     * The NIFs, year and period of the declaration file: record 02 holds the NIF (columns 3-11),
     * the year (12-15), the month (16-18) or the quarter (19-21); record 03 the type (column 3:
     * 1 first, 2 replacement); record 05 the TOC's NIF (68-76).
     */
    static Map<String, String> readDeclaration(String text) {
        Map<String, String> decl = new HashMap<>();
        for (String line : text.split("\r?\n|\r")) {
            if (line.startsWith("02")) {
                decl.put("nif", line.substring(2, 11).trim());
                decl.put("year", line.substring(11, 15).trim());
                String month = line.substring(15, 18).trim();
                decl.put("period", month.isEmpty() ? line.substring(18, 21).trim() : month);
            } else if (line.startsWith("03")) {
                decl.put("type", line.substring(2, 3));
            } else if (line.startsWith("05")) {
                decl.put("toc", line.substring(67, 76).trim());
            }
        }
        if (!decl.containsKey("nif") || !decl.containsKey("toc"))
            throw new IllegalArgumentException("declaração sem os registos 02 e 05");
        return decl;
    }

    static String attribute(Element root, String tag) {
        NodeList list = root.getElementsByTagName(tag);
        return list.getLength() == 0 ? null : ((Element) list.item(0)).getAttribute("value");
    }

    static String element(String tag, String text) {
        return "<" + tag + ">" + escape(text) + "</" + tag + ">";
    }

    static String response(String code, String receipt, List<String> elements) {
        return "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><submit_response code=\"" + code + "\">" + receipt
                + String.join("", elements) + "</submit_response>";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
