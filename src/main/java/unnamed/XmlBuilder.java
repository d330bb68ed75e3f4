package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * Parses XML with JDOM and collects up to maxErrors parse errors instead of stopping at the first
 * one.
 */
public class XmlBuilder
	implements
		ErrorHandler
{
	public SAXBuilder builder;
	public ArrayList errors = new ArrayList(30);
	public int maxErrors = 30;
	public Document document;
	public LogManager logger;

	/**
	 * 
	 * @param parser -
	 *            the name of the parser to be used, null for the default one
	 * @param validate -
	 *            if the parser is to do schema validation
	 */
	public XmlBuilder(String parser, boolean validate)
	{
		try
		{
			// Captured once at construction. File system ids are resolved against this working
			// directory.
			final String basePath = PathUtils.normalize(new File("").getAbsolutePath());
			builder = (parser == null ? new SAXBuilder(validate) : new SAXBuilder(parser, validate));
			builder.setErrorHandler(this);
			// Every entity, including file ones, is loaded through ResourceLoader with a path
			// relative to the root, and is read as ISO-8859-1.
			builder.setEntityResolver(new EntityResolver()
			{
				public InputSource resolveEntity(String publicId, String systemId) throws AppException
				{
					// the system id is made relative to the root path
					if (systemId.startsWith("file:"))
					{
						// Example: "file:/base/dtd/x.dtd" with base "/base" gives "dtd/x.dtd".
						systemId = systemId.substring("file:".length());
						systemId = StringUtils.replace(systemId, basePath, "");
						// put the file at the root path
						systemId = StringUtils.removeLeading(systemId, '/');
					}

					InputSource is = new InputSource(ResourceLoader.getResource(systemId));
					is.setSystemId(systemId);
					is.setEncoding("ISO-8859-1");
					return is;
				}
			});
		}
		catch (Throwable e)
		{
			// Checked exceptions propagate unchanged, without being wrapped or declared.
			throw rethrow(e);
		}
	}

	/**
	 * validating builders use the xerces SAXParser
	 */
	public XmlBuilder(boolean validate)
	{
		// Validation always uses the Xerces parser, which must be on the class path.
		this(validate ? "org.apache.xerces.parsers.SAXParser" : null, validate);
	}

	public XmlBuilder()
	{
		this(false);
	}

	/**
	 * 
	 * @return Returns the document.
	 */
	public Document getDocument()
	{
		return document;
	}

	public List parseReader(Reader input) throws JDOMException, IOException
	{
		return (parse(new InputSource(input)));
	}

	/**
	 * 
	 * @return the array of errors accumulated
	 */
	public List parse(InputSource source) throws JDOMException, IOException
	{
		// The errors list is never cleared, so reusing this builder adds to the earlier errors.
		long startTime = System.currentTimeMillis();

		try
		{
			document = builder.build(source);
		}
		catch (JDOMException e)
		{
			// A SAX parse failure returns normally. Callers must check the returned list, and
			// document may still hold the previous result.
			if (e.getCause() != null && e.getCause() instanceof SAXParseException) {
				// parse errors are collected by the error handler
			}
			else
				throw e;
		}

		if (logger != null) logger.finest(new StringBuffer().append("XMLBuilder: parse time->").append(System.currentTimeMillis() - startTime).append(" ms").toString());
		return errors;
	}

	/**
	 * ErrorHandler interface for SAX
	 */
	public void error(SAXParseException saxParseException)
	{
		// After maxErrors errors, later ones are dropped silently.
		if (errors.size() < maxErrors) errors.add(saxParseException);
	}

	public void fatalError(SAXParseException saxParseException)
	{
		if (errors.size() < maxErrors) errors.add(saxParseException);
	}

	public void warning(SAXParseException saxParseException)
	{
		if (logger != null) logger.finest(new StringBuffer().append("SAXParseWarning:").append(saxParseException).toString());
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The unchecked cast lets a checked exception escape. The declared return is never
		// reached.
		throw (T) thrown;
	}
}
