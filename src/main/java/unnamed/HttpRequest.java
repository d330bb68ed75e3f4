/*
 * Sends one HTTP request on a worker thread and waits for it, with an optional timeout, returning
 * a ContentSource built from the reply. execute creates a ConnectionThread. Its run writes the
 * proxy into JVM-wide system properties, then either posts the body and parameters (sendRequest)
 * or fetches with the parameters in the query string (downloadBytes). The worker records a
 * response, an error and a progress status, and execute inspects them after joining. With
 * keepConnection the worker and, in sendRequest, the open connection and its input stream outlive
 * execute, so a second execute on the same object throws; otherwise both are released when the
 * call ends.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class HttpRequest
	extends AbstractHttpRequest
{
	public String username;
	public String password;
	private HostnameVerifier hostnameVerifier = null;
	/**
	 * Worker for the current execute call: set from the start of execute to its end, and
	 * afterwards too when keepConnection is true.
	 */
	private ConnectionThread connectionThread;
	/**
	 * When true, sendRequest returns the live response stream instead of reading it, and neither
	 * the connection nor connectionThread is released.
	 */
	public boolean keepConnection;
	/**
	 * Each key and value is cast to String when sendRequest copies them onto the connection, in
	 * the order the map iterates them.
	 */
	public Map headers;
	/**
	 * Raw bytes written ahead of the parameters in sendRequest; null means only the parameters are
	 * sent.
	 */
	public byte[] body = null;

	public HttpRequest(URL url, boolean keepConnection)
	{
		super(url);
		connectionThread = null;
		this.keepConnection = keepConnection;

		headers = new OrderedMap();
		this.hostnameVerifier = null;
	}

	public HttpRequest(URL url)
	{
		this(url, false);
	}

	/**
	 * Stored as given, without URL encoding; buildQueryString and toString later join the pairs.
	 */
	public void addParameter(String id, String value)
	{
		parameters.add(new ListEntry(id, value));
	}

	/**
	 * <p>
	 * Creates an instance of the nested class <code>ConnectionThread</code>.
	 * </p>
	 * @return   an instance of class <code>ConnectionThread</code> or an instance
	 *           of a subclass of <code>ConnectionThread</code>.
	 */
	public ConnectionThread createConnectionThread()
	{
		return new ConnectionThread();
	}

	/**
	 * Blocks until the worker ends or the timeout passes. A worker error becomes IOException with
	 * the cause's text, a status other than 3 becomes InterruptedIOException, and interruption of
	 * the waiting thread becomes IllegalStateException.
	 */
	public ContentSource execute()
		throws InvalidFileException,InterruptedIOException,IOException
	{
		try
		{
			long startTime = System.currentTimeMillis();
			// The timeout is in milliseconds; zero or less waits without limit.
			long timeout = this.timeout;

			if (connectionThread != null)
			{
				// A worker kept from an earlier call with keepConnection makes every later call
				// fail here.
				throw new NullPointerException("Connection not closed yet!");
			}
			connectionThread = createConnectionThread();
			connectionThread.start();

			if (timeout > 0)
			{
				connectionThread.join(timeout);
				// Remaining budget after the join: with a 5000 ms timeout and a worker still
				// running at 5003 ms, time is -3 and the message reports 3 ms exceeded.
				long time = timeout - (System.currentTimeMillis() - startTime);
				if (time <= 0)
				{
					// The worker is only signalled, not awaited, before the timeout is reported.
					connectionThread.interrupt();
					throw new InvalidFileException("Timeout occured. "
						+ "Timeout Default: " + this.timeout + "ms, "
						+ "Exceeded time: " + ((time < 0) ? -time : time) + "ms.");
				}
			}
			else
			{
				connectionThread.join();
			}

			if (connectionThread.getError() != null)
			{
				throw new IOException("Exception occured in send: " + connectionThread.getError().toString());
			}

			// run sets 3 only after finishing without an exception, so any other value means the
			// worker stopped early.
			if (connectionThread.getStatus() != 3)
			{
				throw new InterruptedIOException("Communication Not Finished");
			}

			return connectionThread.getResponse();
		}
		catch (InterruptedException e)
		{
			throw new IllegalStateException(e.toString());
		}
		finally
		{
			// Clearing the field lets the next execute start a new worker; with keepConnection it
			// stays, so getStatus and the worker's connection remain reachable.
			if (!keepConnection)
			{
				connectionThread = null;
			}
		}
	}

	/**
	 * Gives 0 when no worker exists, otherwise the worker's progress value.
	 */
	public int getStatus()
	{
		if (connectionThread == null)
		{
			return 0;
		}
		return connectionThread.getStatus();
	}

	/**
	 * System properties are shared by the whole JVM, so this also affects other connections opened
	 * later in the process; a null or empty host or port 0 removes all six properties instead.
	 */
	private void applyProxySettings()
	{
		if (proxyHost!=null && !proxyHost.equals("") && proxyPort != 0)
		{
			String port = String.valueOf(proxyPort);
			System.setProperty("http.proxyHost", proxyHost);
			System.setProperty("http.proxyPort", port);
			System.setProperty("http.proxySet", "true");
			System.setProperty("https.proxyHost", proxyHost);
			System.setProperty("https.proxyPort", port);
			System.setProperty("https.proxySet", "true");
		}
		else
		{
			clearProxySettings();
		}
	}

	private void clearProxySettings()
	{
		Properties props = System.getProperties();
		props.remove("http.proxyHost");
		props.remove("http.proxyPort");
		props.remove("http.proxySet");
		props.remove("https.proxyHost");
		props.remove("https.proxyPort");
		props.remove("https.proxySet");
	}

	/**
	 * Field writes made by this thread become visible to execute through join, which is why
	 * execute reads them only after joining.
	 */
	protected class ConnectionThread extends Thread implements Runnable
	{
		public ContentSource response;

		// 0 idle, 1 connecting, 2 connected, 3 finished
		public int status;

		public Exception error;
		public HttpURLConnection connection;

		public ConnectionThread()
		{
			super();
			response = null;
			error = null;
			connection = null;
			status = 0;
		}

		/**
		 * Closes any connection still held when the object is collected, which includes one kept
		 * open by keepConnection.
		 */
		@Override
		public void finalize()
			throws Throwable
		{
			disconnect();
			super.finalize();
		}

		public void run()
		{
			try
			{
				// Applied on every run, so changes to the proxy fields take effect for the next
				// request.
				applyProxySettings();
				// 1 sends the request with a body, 2 only reads the response
				switch(method)
				{
					case 1:
						setResponse(sendRequest(url));
						break;
					case 2:
						setResponse(downloadBytes(url));
						break;
				}
				// Also reached for a method value matching neither case, which leaves response
				// null.
				setStatus(3);
			}
			catch (Exception e)
			{
				// Stored rather than thrown because nothing can catch an exception leaving run;
				// execute rethrows it as IOException.
				setError(e);
			}
		}

		public ContentSource getResponse()
		{
			return response;
		}

		public Exception getError()
		{
			return error;
		}

		public int getStatus()
		{
			return status;
		}

		private void setResponse(ContentSource response)
		{
			this.response = response;
		}

		private void setError(Exception error)
		{
			this.error = error;
		}

		public void setStatus(int newStatus)
		{
			status = newStatus;
		}

		public HttpURLConnection openConnection(URL url)
			throws IOException
		{
			// Overridable by a subclass returned from createConnectionThread; the cast fails for a
			// URL whose protocol is not http or https.
			return (HttpURLConnection)url.openConnection();
		}

		public ContentSource sendRequest(URL url)
			throws Exception
		{
			// Kept in the field so disconnect and finalize can close it later.
			this.connection = openConnection(url);

			try
			{
				addAuthHeader(connection);
				addProxyAuthHeader(connection);

				connection.setDoInput(true);
				connection.setDoOutput(true);

				if (hostnameVerifier != null)
				{
					if (connection instanceof HttpsURLConnection)
					{
						((HttpsURLConnection)connection).setHostnameVerifier(hostnameVerifier);
					}
				}

				// Status 1 marks a configured connection with nothing sent; 2 follows once the
				// body has been written.
				setStatus(1);

				Iterator i = headers.keySet().iterator();
				while (i.hasNext())
				{
					String id = (String)i.next();
					String value = (String)headers.get(id);
					connection.setRequestProperty(id, value);
				}

				// When body is set it is written and flushed, and writeBody adds the parameters to
				// the same output stream and closes it.
				if (body != null)
				{
					BufferedOutputStream os = new BufferedOutputStream(connection.getOutputStream());
					os.write(body);
					os.flush();
				}

				writeBody(connection);
				setStatus(2);

				if (keepConnection)
				{
					// The stream stays open and the connection is not disconnected here; it is
					// closed later through disconnect or finalize.
					return new ContentSource(connection.getResponseCode(), connection.getInputStream(),null,null);
				}
				else
				{
					// The whole reply is read and decoded here, then the finally block
					// disconnects.
					String response = readResponse(connection);
					return new ContentSource(connection.getResponseCode(), response,null,null);
				}
			}
			finally
			{
				if (!keepConnection)
				{
					disconnect();
				}
			}
		}

		private void addProxyAuthHeader(HttpURLConnection connection)
		{
			// Both proxy user and password must be non-blank, otherwise no Proxy-Authorization
			// header is added.
			if (!StringUtils.isBlank(proxyUser) && !StringUtils.isBlank(proxyPassword))
			{
				String auth = TextAccumulator.encodeBase64(proxyUser + ":" + proxyPassword);
				connection.setRequestProperty("Proxy-Authorization", "Basic " + auth);
			}
		}

		private ContentSource downloadBytes(URL url)
			throws IOException
		{
			// The parameters go in the query string of the request URL.
			String urlString = url + "?";
			url = new URL(new StringBuffer().append(urlString).append(buildQueryString()).toString());
			connection = openConnection(url);
			ByteArrayOutputStream out;
			try
			{
				addAuthHeader(connection);
				addProxyAuthHeader(connection);

				// Output is not enabled, so this request sends no body.
				connection.setDoInput(true);

				if (hostnameVerifier != null)
				{
					if (connection instanceof HttpsURLConnection)
					{
						((HttpsURLConnection)connection).setHostnameVerifier(hostnameVerifier);
					}
				}

				// read response data
				out = new ByteArrayOutputStream(SystemParameters.fileBlockSize);
				try
				{
					InputStream is = connection.getInputStream();

					try
					{
						byte[] buf = new byte[SystemParameters.fileBlockSize];
						int len = -1;
						while ((len = is.read(buf, 0, buf.length)) != -1)
						{
							out.write(buf, 0, len);
						}
					}
					finally
					{
						is.close();
					}
				}
				finally
				{
					out.close();
				}
			}
			finally
			{
				// Runs even when reading fails.
				connection.disconnect();
			}

			// convert the content to a String
			String charset = getCharset(connection);
			// The bytes are decoded with the charset from Content-Type, or UTF-8 when none is
			// named.
			return new ContentSource(connection.getResponseCode(), ByteEncoder.decodeBytes(out.toByteArray(), charset),null,null);
		}

		public void disconnect()
		{
			// Clearing the field makes a second call do nothing.
			if (connection != null)
			{
				connection.disconnect();
				connection = null;
			}
		}
	}

	/**
	 * Closing the stream ends the request body, which sendRequest relies on after it writes body.
	 */
	public void writeBody(URLConnection connection)
		throws IOException
	{
		String query = buildQueryString();
		OutputStream os = connection.getOutputStream();
		try
		{
			os.write(StringUtils.toBytes(query));
		}
		finally
		{
			os.close();
		}
	}

	public String readResponse(HttpURLConnection connection)
		throws IOException
	{
		// The reply is gathered in memory in fileBlockSize chunks until end of stream.
		ByteArrayOutputStream reply = new ByteArrayOutputStream(SystemParameters.fileBlockSize);
		byte[] buf = new byte[SystemParameters.fileBlockSize];
		int len = -1;

		InputStream is = connection.getInputStream();
		try
		{
			while((len = is.read(buf, 0, buf.length )) != -1)
			{
				reply.write(buf, 0, len);
			}
		}
		finally
		{
			is.close();
		}

		// Decoded whole, so a character split between two reads comes out intact.
		return reply.toString(getCharset(connection));
	}

	/**
	 * Joins parameters as name=value pairs, so (a,1),(b,2) gives a=1&b=2; no parameters give an
	 * empty string.
	 */
	public String buildQueryString()
	{
		StringWriter sw = new StringWriter();
		for (Iterator i = parameters.iterator(); i.hasNext();)
		{
			ListEntry item = (ListEntry) i.next();
			// The separator depends on what has been written so far, so it falls between pairs and
			// never before the first.
			if (!sw.toString().equals(""))
			{
				sw.write("&");
			}
			sw.write(item.getName() + "=" + item.getValue());
		}
		return sw.toString();
	}

	private void addAuthHeader(HttpURLConnection connection)
	{
		// Both username and password must be non-blank, otherwise no Authorization header is
		// added.
		if (!StringUtils.isBlank(username) && !StringUtils.isBlank(password))
		{
			String auth = TextAccumulator.encodeBase64(username + ":" + password);
			connection.setRequestProperty("Authorization", "Basic " + auth);
		}
	}

	private String getCharset(HttpURLConnection connection)
	{
		String charset = "UTF-8";
		String content_type = connection.getContentType();
		// getContentType returns null when the response has no such header; UTF-8 is kept then.
		int index_of_Charset = content_type == null ? -1 : content_type.indexOf("charset");
		if (index_of_Charset >= 0)
		{
			// Skips the eight characters of "charset=" and keeps the rest, so text/html;
			// charset=ISO-8859-1 yields ISO-8859-1.
			charset = content_type.substring(index_of_Charset + "content=".length());
		}
		return charset;
	}

	public String toString()
	{
		// Inherited text followed by the parameters as a query, e.g. ...?a=1&b=2; with no
		// parameters only the inherited text remains.
		StringBuffer buf = new StringBuffer( super.toString());

		boolean first = true;
		for (Iterator i = parameters.iterator(); i.hasNext();)
		{
			ListEntry item = (ListEntry) i.next();
			if (first)
			{
				buf.append("?");
				first = false;
	    	}
			else
			{
	    		buf.append("&");
	    	}

			buf.append(item.getName()).append("=").append(item.getValue());
		}

	  	return buf.toString();
	}

	/**
	 * These static wrappers let other code reach the private members through a given instance.
	 */
	public static void applyProxySettings(HttpRequest r)
	{
		r.applyProxySettings();
	}

	public static void addAuthHeader(HttpRequest r, HttpURLConnection u)
	{
		r.addAuthHeader(u);
	}

	public static HostnameVerifier getHostnameVerifier(HttpRequest r)
	{
		return r.hostnameVerifier;
	}

	public static String getCharset(HttpRequest r, HttpURLConnection u)
	{
		return r.getCharset(u);
	}
}
