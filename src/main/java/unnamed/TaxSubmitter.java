package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

public class TaxSubmitter {

  private URL url;

  // The connection that will be used to submit the declaration.
  private HttpRequest connection;

  // Atribute that will hold the parsed response.
  private SubmitResponse response;

  // The connection timeout.
  private final static int timeout=ProxyConfig.getTimeout();

  public TaxSubmitter(final URL url) {
    if (url == null) {
      throw new NullPointerException("url cannot be null");
    }
    this.url = url;

    // Inits internal http connection.
    initConnection();
  }


  /**
   * Picks the request encoding by the record's runtime type; if either builder returns false,
   * nothing is sent. Every failure is logged through the wrapper and then rethrown to the caller.
   */
  public void submit(final Record record) throws Exception {
    final LogManager wrapper = LogManager.getDefault().getWrapper();
    ContentSource response=null;
    try {
      // Create the parameter list appropriate to the type of the
      // submitter's argument (Record or TextRecord) and add it to the
      // HTTP connection before sending it to the server.
      boolean addParam;
      if (record instanceof TextRecord) {
        addParam = addFormParameters((TextRecord) record);
      }
      else {
        addParam = addXmlParameters(record);
      }
      if (!addParam)
        throw new IOException("Error occured when adding parameters to the request");

      // Starts rendering server response.
      response = connection.execute();
      if (response == null)
        throw new IOException("Response is null!");

      // Builds and parses the generated document to get simple and usefull struct.
      // If the response is an empty String an XML Parse error will be launched.
      XmlBuilder parser = new XmlBuilder();
      Reader responseReader = new StringReader(response.getContent());
      List errors = parser.parseReader(responseReader);
      if (!errors.isEmpty())
        throw new JDOMException("There were errors while parsing response");
      Document doc = parser.getDocument();
      if (doc == null)
        throw new JDOMException("Document in response is null!");

      // Internal data struct holding the parsed response.
      parseDocument(doc);
    }
    catch (JDOMException e) {
      // If something went wrong then wrap the JDOMException with a new
      // one that has, not only the trace stack and message but also the
      // unparsed document that the jDOM objects could not handle.
      if (response != null && !StringUtils.isBlank(response.getContent())) {
        // The parse failure is rethrown with the raw server response, URL-encoded, as its message,
        // so the log shows exactly what the parser rejected.
        JDOMException jdomExcep = new JDOMException(
            encodeValue(response.getContent()), e);
        wrapper.error(jdomExcep.getMessage(), jdomExcep);
        throw jdomExcep;
      }
      else {
        wrapper.error(e.getMessage(), e);
        throw e;
      }

    }
    catch (Exception e) {
      wrapper.error(e.getMessage(), e);
      throw e;
    }
  }

  // Builds an XML representation of the declaration and adds it
  // to the request as the "tax" parameter.
  private boolean addXmlParameters(Record record) {
    // The declaration is wrapped in CDATA so markup in it reaches the server without breaking the
    // request XML.
    XmlWriter xmlWriter = new XmlWriter(
        "<?xml version='1.0' encoding='ISO-8859-1'?>");
    xmlWriter.openTag("submit_request", false);
    xmlWriter.writeBooleanElement("app_version", "value=\""+record.getName()+'"', false);
    xmlWriter.openTag("decl", false);
    xmlWriter.writeRaw(XmlWriter.wrapCdata(record.getEncoded()));
    xmlWriter.closeTag("decl", false);

    // Each party becomes one "nif" element carrying id, nif and password attributes; values are
    // escaped, so quotes, ampersands and angle brackets reach the server as typed.
    List nifs = record.getItems();
    for (Iterator iter = nifs.iterator(); iter.hasNext(); ) {
      final Party nif = (Party) iter.next();
      final String content = new StringBuffer()
          .append("id").append("=\"").append(TextAccumulator.encodeText(nif.getCode())).append("\" ")
          .append("nif").append("=\"").append(TextAccumulator.encodeText(nif.getNif())).append("\" ")
          .append("password").append("=\"").append(TextAccumulator.encodeText(nif.getPassword())).append("\"")
          .toString();
      xmlWriter.writeBooleanElement("nif",content , false);
    }

    List optional = record.getSubItems();
    for (Iterator iter = optional.iterator(); iter.hasNext(); ) {
      final ListEntry param = (ListEntry) iter.next();
      xmlWriter.writeElement(param.getKey(), param.getValue());
    }
    xmlWriter.writeBooleanElement("checkwarnings", "value=\"" + record.isEnabled() + "\"", false);
    xmlWriter.closeTag("submit_request", false);
    // Add top-level tag as parameter.
    this.addParameter("tax", xmlWriter.toString());
    return true;
  }

  // Add the submit parameters and the declaration.
  private boolean addFormParameters(final TextRecord record) {
    addParameter("systemName", "taxUser");
    addParameter("systemPass", PasswordHasher.hashPassword("<SYSTEM_PASSWORD>"));
    addParameter("decl", record.getEncoded());
    addParameter("declVersion", record.getValue());
    if (record.isFilled())
      addParameter("app_version", record.getName());
    addParameter("checkwarnings", String.valueOf(record.isEnabled()));

    // add parties
    List nifs = record.getItems();
    for (Iterator iter = nifs.iterator(); iter.hasNext(); ) {
      final Party nif = (Party) iter.next();
      // getCode() must not be null here, or equals throws a NullPointerException.
      if (nif.getCode().equals("SPA")) {
        addParameter("nifA", nif.getNif());
        addParameter("passwordA", nif.getPassword());
      }
      else if (nif.getCode().equals("SPB")) {
        addParameter("nifB", nif.getNif());
        addParameter("passwordB", nif.getPassword());
      }
      else if (nif.getCode().equals("TOC")) {
        addParameter("nifTOC", nif.getNif());
        addParameter("passwordTOC", nif.getPassword());
      }
    }

    List optional = record.getSubItems();
    for (Iterator iter = optional.iterator(); iter.hasNext(); ) {
      final ListEntry param = (ListEntry) iter.next();
      // Optional values are cast to String, so a value of any other type throws
      // ClassCastException.
      addParameter(param.getKey(), (String) param.getValue());
    }

    return true;
  }

  // Parse the document into the response data.
  private void parseDocument(final Document doc) throws JDOMException {
    Element root = doc.getRootElement();
    if (root == null) {
      throw new JDOMException("Root Element \u00e9 vazio!");
    }

    // Assign data
    response = new SubmitResponse(Integer.parseInt(root.getAttributeValue("code")),
                                  parseReceipt(root), parseErrors(root), parseWarnings(root), parseInfoWarnings(root),
                                  parseOptional(root));
  }

  // Parse errors from the <error> elements.
  private List parseErrors(Element root) throws JDOMException {
    List children = root.getChildren("error");
    if (children == null || children.isEmpty())
      return null;

    int len = children.size();
    List errors = new ArrayList();

    for (int i = 0; i < len; i++) {
      Element child = (Element) children.get(i);
      String content = child.getText();
      if (StringUtils.isBlank(content)) {
        throw new JDOMException("Error has emtpy message!");
      }
      else {
        errors.add(TextAccumulator.encodeText(content));
      }
    }

    return errors;
  }

  // Parse warnings.
  private List parseWarnings(Element root) throws JDOMException {
    List children = root.getChildren("warning");
    if (children == null || children.isEmpty())
      return null;

    int len = children.size();
    List warnings = new ArrayList();
    for (int i = 0; i < len; i++) {
      Element child = (Element) children.get(i);
      String content = child.getText();
      if (StringUtils.isBlank(content)) {
        throw new JDOMException("Warning message is empty!");
      }
      else {
        warnings.add(TextAccumulator.encodeText(content));
      }
    }

    return warnings;
  }

  // Parse info warnings.
  private List parseInfoWarnings(Element root) throws JDOMException {
    List children = root.getChildren("infoWarning");
    if (children == null || children.isEmpty())
      return null;

    int len = children.size();
    List infoWarnings = new ArrayList();

    for (int i = 0; i < len; i++) {
      Element child = (Element) children.get(i);
      String content = child.getText();
      if (StringUtils.isBlank(content)) {
        throw new JDOMException("Info warning message is empty!");
      }
      else {
        infoWarnings.add(TextAccumulator.encodeText(content));
      }
    }

    return infoWarnings;
  }

  // Parse the receipt field. Only one receipt is allowed so
  // its assumed the returned array has only one element.
  private Receipt parseReceipt(Element root) throws JDOMException {
    List children = root.getChildren("receipt");

    if (children == null || children.isEmpty())
      return null;

    int len = children.size();
    if (len != 1)
      throw new JDOMException("Resposta apenas deveria ter um comprovativo!!" +
                              " Tem " + len + " comprovativo.");

    Element nif;
    Element child = (Element) children.get(0);
    Receipt rct = new Receipt();
    rct.setDate(new IsoDateField(child.getAttributeValue("date")));
    rct.setYear(child.getAttributeValue("year"));
    rct.setDeclarationId(child.getAttributeValue("declid"));
    for (Iterator i = child.getChildren("nif").iterator(); i.hasNext(); ) {
      nif = (Element) i.next();
      rct.addParty(new Party(nif.getAttributeValue("name"),
                             nif.getAttributeValue("nif"), null));
    }
    return rct;
  }

  // Parse optional fields.
  private Map parseOptional(Element root) throws JDOMException {
    List children = root.getChildren("optional");

    if (children == null || children.isEmpty())
      return null;

    int len = children.size();
    Map optional = new HashMap();
    for (int i = 0; i < len; i++) {
      Element child = (Element) children.get(i);
      String key = child.getAttributeValue("key");
      String val = child.getAttributeValue("value");
      if (StringUtils.isBlank(key) || StringUtils.isBlank(val)) {
        throw new JDOMException("Optional field has key ou value empty");
      }
      else {
        optional.put(key, val);
      }
    }

    return optional;
  }

  // Returns the parsed response.
  public SubmitResponse getResponse() {
    return response;
  }

  // Creates the connection and configures its timeout and proxy.
  private void initConnection() throws IllegalArgumentException {
    connection = new HttpRequest(url);
    connection.setTimeout(timeout);

    try {
      if (ProxyConfig.isEnabled() && ProxyConfig.isConfigured()) {
        connection.setProxy(ProxyConfig.getServer(),
                                       Integer.parseInt(ProxyConfig.getPort()));
      }
    }
    catch (NumberFormatException ex) {
      throw new IllegalArgumentException("Proxy Port is not a valid number.");
    }
  }

  // Returns the state of the connection.
  private int getConnectionState() {
    return connection.getStatus();
  }

  // Returns the connection state message.
  public String getStatusMessage() {
    switch (getConnectionState()) {
      case 0:
        return "Comunicando com o servidor...";
      case 1:
        return "A enviar Declara\u00e7\u00e3o...";
      case 2:
        return "A receber resposta do servidor...";
      case 3:
        return "Comunica\u00e7\u00e3o terminada...";
      default:
        throw new IllegalStateException("HTTP Connection has invalid state");
    }
  }

  // Add parameter to the connection's parameters.
  // All parameters are converted to a wanted format before being added
  // to the connection. This format is defined by the encodeValue method.
  private void addParameter(final String name, final String value) {
    connection.addParameter(name, encodeValue(value));
  }

  /**
   * Normalizes the text first and then URL-encodes it as UTF-8. Every built-in JVM supports UTF-8,
   * so the catch is not expected to run.
   */
  private static String encodeValue(final String value) {
    String text = TextAccumulator.encodeBase64(value);

    try {
      return URLEncoder.encode(text, "UTF-8");
    }
    catch (UnsupportedEncodingException ex) {
      throw new IllegalArgumentException(ex.getMessage());
    }
  }
}
